package com.oblenix.vehicle.httpUtils.utils;

import com.oblenix.vehicle.httpUtils.listener.CallBackListener;
import com.oblenix.vehicle.httpUtils.listener.MessageListener;
import com.oblenix.vehicle.httpUtils.listener.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * HTTP through ApiService (every address is absolute). Results and progress reach the listeners
 * on the main thread.
 */
public class RxHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("multipart/form-data");

    private static ApiService apiService;

    private static synchronized ApiService getApi() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Every call passes its own absolute @Url, so the base address is never requested.
            apiService = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1/")
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static void getMethod(String url, MessageListener listener) {
        request(getApi().getMethod(url), listener);
    }

    /**
     * Form post, one field per map entry.
     */
    public static void postMethod(String url, Map<String, ?> params, MessageListener listener) {
        request(getApi().postMethod(url, new HashMap<String, Object>(params)), listener);
    }

    /**
     * Posts json as the body; headers may be null.
     */
    public static void postJsonMethod(String url, Map<String, String> headers, String json, MessageListener listener) {
        Map<String, String> headerMap = headers == null ? new HashMap<String, String>() : headers;
        request(getApi().postMethod(headerMap, url, RequestBody.create(JSON, json)), listener);
    }

    /**
     * Multipart post: each file as a part named partName, each map entry as a text part.
     * Progress counts the bytes of the files.
     */
    public static void upLoadFile(String url, String partName, List<File> files, Map<String, String> params, final CallBackListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        final long count = total;
        final long[] sent = {0};
        for (File file : files) {
            builder.addFormDataPart(partName, file.getName(), new CountingRequestBody(RequestBody.create(FILE, file), new ProgressListener() {
                long last = 0;

                @Override
                public void onProgress(long read, long length, boolean done) {
                    sent[0] += read - last;
                    last = read;
                    postProgress(listener, sent[0], count);
                }
            }));
        }
        getApi().postUploadFilesMultipartBody(url, builder.build())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return body.string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBackObserver(listener));
    }

    /**
     * Downloads url into dir/fileName; finish hands over the file's path.
     */
    public static void downFile(String url, final String dir, final String fileName, final CallBackListener listener) {
        getApi().getLargeFile(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return writeFile(body, new File(dir, fileName), new ProgressListener() {
                            @Override
                            public void onProgress(long read, long count, boolean done) {
                                postProgress(listener, read, count);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBackObserver(listener));
    }

    private static String writeFile(ResponseBody body, File file, ProgressListener progressListener) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long count = body.contentLength();
        long read = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                progressListener.onProgress(read, count, read == count);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file.getAbsolutePath();
    }

    private static void postProgress(final CallBackListener listener, final long progress, final long total) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress, total);
            }
        });
    }

    private static void request(Observable<ResponseBody> observable, final MessageListener listener) {
        observable
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return body.string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static class CallBackObserver implements Observer<String> {
        private final CallBackListener listener;

        CallBackObserver(CallBackListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String result) {
            listener.finish(result);
        }

        @Override
        public void onError(Throwable e) {
            listener.onError(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Hands each chunk written of the wrapped body to the ProgressListener as it goes out.
     */
    private static class CountingRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener progressListener;

        CountingRequestBody(RequestBody body, ProgressListener progressListener) {
            this.body = body;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long count = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progressListener.onProgress(written, count, written == count);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
