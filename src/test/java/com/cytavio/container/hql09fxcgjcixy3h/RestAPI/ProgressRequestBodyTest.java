/*
 * Uploads a 5000-byte temp file through ProgressRequestBody into an okio Buffer. It checks the
 * bytes written, the percentages reported and the content type built from the given type name.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {
    @Test
    public void streamsTheFileAndReportsProgressUpTo100() throws Exception {
        byte[] content = new byte[5000];
        Arrays.fill(content, (byte) 7);
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), content);
        final List<Integer> reports = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(file, "image", new ProgressRequestBody.UploadCallbackListener() {
            @Override
            public void onProgressUpdate(int percentage) {
                reports.add(percentage);
            }

            @Override
            public void onError() {
            }
        });

        Buffer sink = new Buffer();
        body.writeTo(sink);
        // Idling the main looper delivers any progress calls posted there before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(content, sink.readByteArray());
        // Three reports ending at 100; 40 and 81 match 2048 and 4096 of the 5000 bytes, truncated
        // to a whole percent.
        assertEquals(Arrays.asList(40, 81, 100), reports);
        assertEquals("image/*", body.contentType().toString());
    }
}
