package app.firetv;

import androidx.lifecycle.s_2;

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

    private static final s_2<Boolean> connectedState = new s_2<Boolean>();
    private static final s_2<String> titleState = new s_2<String>();
    private static final s_2<Boolean> loadingState = new s_2<Boolean>(false);
    private static final s_2<Boolean> errorState = new s_2<Boolean>();
    private static final s_2<Boolean> menuOpenState = new s_2<Boolean>(false);
    private static final s_2<Boolean> searchState = new s_2<Boolean>();
    private static final s_2<String> subtitleState = new s_2<String>();
    private static final s_2<String> breadcrumbState = new s_2<String>();
    private static final s_2<String> messageState = new s_2<String>();
    private static s_2<String> pendingTagState = new s_2<String>();
    private static final s_2<Boolean> castingState = new s_2<Boolean>(false);
    private static s_2<String> currentTagState = new s_2<String>();

    public static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public final void setCurrentTag(String value) {
        currentTag = value;
    }
}
