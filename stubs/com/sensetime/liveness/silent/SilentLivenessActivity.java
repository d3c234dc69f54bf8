// Stand-in for SenseTime silent liveness's SilentLivenessActivity (com.sensetime.liveness.silent). A face-check
// SDK with native models, so a plain stand-in: it passes the check with the JPEG file named by system property
// ygdj.liveness.image (into SilentLivenessImageHolder, RESULT_OK), or returns RESULT_CANCELED when that is unset
// or unreadable.
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SilentLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("ygdj.liveness.image");
        try {
            if (path == null) {
                throw new IOException("ygdj.liveness.image is not set");
            }
            SilentLivenessImageHolder.setImageData(Files.readAllBytes(new File(path).toPath()));
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
