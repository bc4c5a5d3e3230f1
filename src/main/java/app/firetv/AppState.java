/*
 * Holds UI state for the whole process in static fields behind one INSTANCE: fragment tag names,
 * the current tag, and LiveData holders for screen and connection status. Because every field is
 * static, every holder of INSTANCE reads and writes the same values.
 */
package app.firetv;

import androidx.lifecycle.MutableLiveData;

public final class AppState {
    private static String currentTag;
    private static String homeFragmentTag = "HomeFragment";
    private static String photosFragmentTag = "PhotosFragment";
    private static String remoteHomeFragmentTag = "RemoteHomeFragment";
    private static String videosFragmentTag = "VideosFragment";
    private static String audiosFragmentTag = "AudiosFragment";
    private static String castFragmentTag = "CastFragment";
    private static String appsFragmentTag = "AppsFragment";
    private static String settingFragmentTag = "SettingFragment";
    private static String connectFragmentTag = "ConnectFragment";
    private static String emptyTag = "";

    /**
     * Holders built without an argument start with no value, so observers receive nothing until a
     * value is set. loadingState, menuOpenState and castingState start at false instead.
     */
    private static final MutableLiveData<Boolean> connectedState = new MutableLiveData<Boolean>();
    private static final MutableLiveData<String> titleState = new MutableLiveData<String>();
    private static final MutableLiveData<Boolean> loadingState = new MutableLiveData<Boolean>(false);
    private static final MutableLiveData<Boolean> errorState = new MutableLiveData<Boolean>();
    private static final MutableLiveData<Boolean> menuOpenState = new MutableLiveData<Boolean>(false);
    private static final MutableLiveData<Boolean> searchState = new MutableLiveData<Boolean>();
    private static final MutableLiveData<String> subtitleState = new MutableLiveData<String>();
    private static final MutableLiveData<String> breadcrumbState = new MutableLiveData<String>();
    private static final MutableLiveData<String> messageState = new MutableLiveData<String>();
    private static MutableLiveData<String> pendingTagState = new MutableLiveData<String>();
    private static final MutableLiveData<Boolean> castingState = new MutableLiveData<Boolean>(false);
    private static MutableLiveData<String> currentTagState = new MutableLiveData<String>();

    public static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    /**
     * Writes the plain static field, not currentTagState, so LiveData observers are not notified
     * of the change.
     */
    public final void setCurrentTag(String value) {
        currentTag = value;
    }
}
