package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 0x7F030032;
        public static final int cameraBearing = 0x7F030088;
        public static final int cameraMaxZoomPreference = 0x7F030089;
        public static final int cameraMinZoomPreference = 0x7F03008A;
        public static final int cameraTargetLat = 0x7F03008B;
        public static final int cameraTargetLng = 0x7F03008C;
        public static final int cameraTilt = 0x7F03008D;
        public static final int cameraZoom = 0x7F03008E;
        public static final int latLngBoundsNorthEastLatitude = 0x7F030215;
        public static final int latLngBoundsNorthEastLongitude = 0x7F030216;
        public static final int latLngBoundsSouthWestLatitude = 0x7F030217;
        public static final int latLngBoundsSouthWestLongitude = 0x7F030218;
        public static final int liteMode = 0x7F030276;
        public static final int mapType = 0x7F030279;
        public static final int uiCompass = 0x7F030435;
        public static final int uiMapToolbar = 0x7F030436;
        public static final int uiRotateGestures = 0x7F030437;
        public static final int uiScrollGestures = 0x7F030438;
        public static final int uiScrollGesturesDuringRotateOrZoom = 0x7F030439;
        public static final int uiTiltGestures = 0x7F03043A;
        public static final int uiZoomControls = 0x7F03043B;
        public static final int uiZoomGestures = 0x7F03043C;
        public static final int useViewLifecycle = 0x7F030440;
        public static final int zOrderOnTop = 0x7F03045F;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 0x7F080172;
        public static final int none = 0x7F08026A;
        public static final int normal = 0x7F08026B;
        public static final int satellite = 0x7F0802BE;
        public static final int terrain = 0x7F080331;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;
        public static final int[] MapAttrs = {
                attr.ambientEnabled, attr.cameraBearing,
                attr.cameraMaxZoomPreference, attr.cameraMinZoomPreference,
                attr.cameraTargetLat, attr.cameraTargetLng,
                attr.cameraTilt, attr.cameraZoom, attr.latLngBoundsNorthEastLatitude,
                attr.latLngBoundsNorthEastLongitude,
                attr.latLngBoundsSouthWestLatitude,
                attr.latLngBoundsSouthWestLongitude,
                attr.liteMode, attr.mapType,
                attr.uiCompass, attr.uiMapToolbar,
                attr.uiRotateGestures,
                attr.uiScrollGestures, attr.uiScrollGesturesDuringRotateOrZoom,
                attr.uiTiltGestures, attr.uiZoomControls,
                attr.uiZoomGestures, attr.useViewLifecycle,
                attr.zOrderOnTop
        };

        private styleable() {
        }
    }
}
