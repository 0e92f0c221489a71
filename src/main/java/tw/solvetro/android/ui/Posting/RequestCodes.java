/*
 * Distinct integer request codes, one for each kind of screen that is started (camera, album,
 * crop, pick, scan, capture, preview, market), so results can be told apart.
 */
package tw.solvetro.android.ui.Posting;

public class RequestCodes {
    public static final int REQUEST_CAMERA=0xf001;
    public static final int REQUEST_ALBUM=0xf002;
    public static final int REQUEST_CROP=0xf003;
    public static final int REQUEST_PICK=0xf004;
    public static final int REQUEST_SCAN=0xf005;
    public static final int REQUEST_CAPTURE=0xf006;
    public static final int REQUEST_PREVIEW=0xf007;
    public static final int REQUEST_MARKET=0xf008;
}
