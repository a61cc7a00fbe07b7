// Stand-in for the binder support library's marker of a remote interface.
package binder.support;

public interface RemoteInterface {
}
