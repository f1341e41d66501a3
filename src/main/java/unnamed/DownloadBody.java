package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The body of a streamed download: the HTTP response body as it arrives, not read into memory,
 * so the caller reads it once through byteStream() and closes it. Retrofit converts only
 * okhttp3.ResponseBody itself, so {@link #converterFactory()} lets a Rest method return this type.
 */
public final class DownloadBody extends ResponseBody {
    private final ResponseBody body;

    public DownloadBody(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * The length the server announced, or -1 when it did not say.
     */
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }

    /**
     * Wraps the raw body of a response whose declared type is DownloadBody, without buffering
     * it; every other type is left to the next factory.
     */
    public static Converter.Factory converterFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                    Retrofit retrofit) {
                if (type != DownloadBody.class) {
                    return null;
                }
                return new Converter<ResponseBody, DownloadBody>() {
                    @Override
                    public DownloadBody convert(ResponseBody value) {
                        return new DownloadBody(value);
                    }
                };
            }
        };
    }
}
