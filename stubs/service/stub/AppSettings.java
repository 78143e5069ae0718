package stub;

/*
 * The setting that points the app's service URLs (Common.URL_*) at the web service stand-in on this
 * machine; the code's own defaults stay as they are. -Dservice.url=https://localhost:PORT
 * names a stand-in that already runs; without it, the stand-in of this JVM is started.
 */

import com.evtadex.fieldclimate.common.Common;

public final class AppSettings {

    private AppSettings() {
    }

    public static void pointAppAtService() throws Exception {
        retrofitAsOnAndroid();
        String base = System.getProperty("service.url");
        if (base == null) {
            StubService.shared();
            base = StubService.shared().apiUrl().replaceAll("/v2/$", "");
        }
        Common.URL_API = base + "/v2/";
        Common.URL_API_v2 = base + "/v2/";
        Common.URL_OAUTH_TOKEN = base + "/oauth/token";
        Common.URL_OAUTH_TOKEN_RETROFIT = base + "/oauth/token";
        MarkerHosts.pointAtService(base);
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread; it knows a device by the VM's name,
     * which the host names so while Retrofit first looks.
     */
    static void retrofitAsOnAndroid() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
