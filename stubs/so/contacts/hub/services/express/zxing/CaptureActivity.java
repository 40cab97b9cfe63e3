// Stand-in for the camera QR scanner the app bundles (absent from the sources): there is no camera
// here, so it opens and finishes at once without a result. Only the class itself is used by callers.
package so.contacts.hub.services.express.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
