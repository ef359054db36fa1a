/*
 * Streams a file as an OkHttp request body and reports the upload percentage to a listener on the
 * main thread. writeTo reads the file in 2048-byte chunks and adds each chunk to a running total.
 * For each chunk it posts a ProgressUploader holding that total to a main-looper Handler, then
 * writes the chunk to the sink. The media type is the given content type with a wildcard subtype.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File file;
    private String filePath;
    private String contentType;

    private static final int DEFAULT_BUFFER_SIZE=2048;

    private UploadCallbackListener uploadCallbackListener;

    public ProgressRequestBody(final File file,final String contentType,final UploadCallbackListener uploadCallbackListener){
        super();
        this.contentType=contentType;
        this.file=file;
        this.uploadCallbackListener=uploadCallbackListener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return MediaType.parse(this.contentType + "/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException{
        // The length is read once up front. For an empty file, read returns -1 at once, so no
        // progress is posted and there is no division by zero.
        long fileLength=file.length();
        byte[] buffer=new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in=new FileInputStream(file);
        long uploaded=0;

        try{
            int read;
            // Posting to the main looper lets the listener update views directly.
            Handler handler=new Handler(Looper.getMainLooper());
            while((read=in.read(buffer))!=-1){
                // The chunk is counted before progress is posted, so the last report is 100.
                // A 5000-byte file reports 40, 81 and 100.
                uploaded+=read;
                handler.post(new ProgressUploader(uploaded,fileLength));
                sink.write(buffer,0,read);
            }
        }finally{
            // The stream is closed even when sink.write throws.
            in.close();
        }
    }

    private class ProgressUploader implements Runnable{
        /**
         * Each instance holds its own snapshot of the running total, so each queued post reports
         * the count for its own chunk.
         */
        private long uploaded;
        private long total;

        public ProgressUploader(long uploaded,long total){
            this.uploaded=uploaded;
            this.total=total;
        }

        @Override
        public void run() {
            // Multiplying before dividing, in long arithmetic, keeps integer precision and avoids
            // overflow on large files.
            uploadCallbackListener.onProgressUpdate((int)((100*uploaded)/total));
        }
    }

    public interface UploadCallbackListener{
        void onProgressUpdate(int percentage);
        void onError();
    }
}
