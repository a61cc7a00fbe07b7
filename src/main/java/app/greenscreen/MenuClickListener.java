/*
 * Each menu button gets its own instance with a fixed code. A click either sets one side's source
 * in AppState, opens the file picker or the privacy form, or starts the main screen. Picking a
 * video or image sets the menu's pickingLeft before opening the picker, so the result lands on the
 * intended side. Every source choice ends by letting the menu refresh its start button.
 */
package app.greenscreen;

import android.content.Intent;
import android.view.View;

import com.altario.learngreenscreen.MainActivity;
import com.altario.learngreenscreen.MenuActivity;

import consent.AdsManager;
import consent.FormLoader;
import consent.MobileAdsComponent;

/**
 * Code 0 is the start button and 1 the logo, which opens the privacy options form. Codes 2 to 4
 * pick the front source (Camera, Video, Image) and 5 to 8 the back source (Camera, Video, Image,
 * Color); Video and Image open the file picker for that side.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int code;
    public final MenuActivity activity;
    public MenuClickListener(MenuActivity activity, int code) {
        this.code = code;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                // Request code 1, not the picker's 2, so coming back shows the menu content.
                if (activity.leftSourceGroup.getCheckedRadioButtonId() != -1 && activity.rightSourceGroup.getCheckedRadioButtonId() != -1) {
                    activity.startActivityForResult(new Intent(activity, MainActivity.class), 1);
                }
                return;
            case 1:
                // Gets the consent form loader from the activity's ads component and shows its
                // form, with the menu's listener handling the outcome.
                FormLoader loader = (FormLoader) ((MobileAdsComponent) AdsManager.from(activity).formLoaderProvider).get();
                loader.formReference.get().show(activity, new MenuLoadListener(activity));
                return;
            case 2:
                AppState.leftSource = "Camera";
                break;
            case 3:
                AppState.leftSource = "Video";
                activity.pickingLeft = true;
                // true asks the picker for a video and false for an image.
                activity.openFilePicker(true);
                break;
            case 4:
                AppState.leftSource = "Image";
                activity.pickingLeft = true;
                activity.openFilePicker(false);
                break;
            case 5:
                AppState.rightSource = "Camera";
                break;
            case 6:
                AppState.rightSource = "Video";
                activity.pickingLeft = false;
                activity.openFilePicker(true);
                break;
            case 7:
                AppState.rightSource = "Image";
                activity.pickingLeft = false;
                activity.openFilePicker(false);
                break;
            // Any code above 7 picks Color, which needs no file.
            default:
                AppState.rightSource = "Color";
                break;
        }
        // Codes 0 and 1 return above, so only source choices reach this refresh.
        activity.updateStartButton();
    }
}
