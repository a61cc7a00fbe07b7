// Stand-in for the consent SDK's form settings.
package consent;

public final class FormSettings {
}
