package com.cynonex.o2o.resident.bisiness;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

import unnamed.Action;
import unnamed.AppConfig;
import unnamed.BaseEvent;
import unnamed.DownloadBody;
import unnamed.EventBusManager;
import unnamed.Logger;
import unnamed.MessageHolder;
import unnamed.RestApiUrl;
import unnamed.ShareResult;
import unnamed.StringLists;
import unnamed.Subscription;

/**
 * One request event's work: process() runs off the main thread, calls the server through
 * Retrofit where it needs to, and answers the event with responseSuccess or responseError, which
 * hand it to the callback that BusinessScheduler set.
 */
public abstract class BaseBusiness {
    /**
     * A cached pool starts a thread whenever none is idle, so any number of businesses can run at
     * once; idle threads are reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Retrofit retrofit;

    private final BaseEvent event;
    private BusinessCallback callback;

    public BaseBusiness(BaseEvent event) {
        this.event = event;
    }

    public BaseEvent getEvent() {
        return event;
    }

    public void setCallback(BusinessCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once. process() and the callback it reaches run on a pool thread, not the
     * caller's.
     */
    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    process();
                } catch (Exception e) {
                    Logger.error("business failed: " + e);
                    // Any exception that process() lets out still answers the event, as -5 with
                    // the exception's message.
                    responseError(-5, e.getMessage());
                }
            }
        });
    }

    protected abstract void process();

    /**
     * Does nothing here; a subclass that can stop its work overrides it.
     */
    public void abort() {
    }

    /**
     * The Retrofit of the current base URL; each request carries the saved token in the "token"
     * header.
     */
    protected static synchronized Retrofit getRetrofit() {
        // Rebuilt whenever RestApiUrl.baseUrl changes, so a switch of server applies from the next
        // call. The comparison uses OkHttp's canonical form of the URL, e.g. with a trailing
        // slash, so baseUrl has to be written that way or a new Retrofit is built on each call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(RestApiUrl.baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // Read on every request rather than once when the client is built, so a later
                    // login or logout applies to this client too.
                    String token = AppConfig.getInstance().getToken();
                    Request request = chain.request();
                    // With no saved token the request goes out without the header.
                    if (!StringLists.isBlank(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Retrofit tries factories in the order added. The Action adapter must come before
            // RxJava's. The DownloadBody converter must come before Gson's, which accepts any type
            // and would take every body.
            retrofit = new Retrofit.Builder()
                    .baseUrl(RestApiUrl.baseUrl)
                    .client(client)
                    .addCallAdapterFactory(new ActionCallAdapterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(DownloadBody.converterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Runs the request on this thread. The answer becomes the event's response and goes to the
     * callback; the event then succeeds, since the request did (whether the server accepted it is
     * the response's own isSuccess), or fails when the callback could not use the answer. A
     * request that fails answers the event with an error; a 401 from the server also posts a
     * MessageHolder, the app's signal that the session has expired.
     */
    @SuppressWarnings("unchecked")
    protected <T> Subscription startRest(Action<T> action, final RestCallback<T> restCallback) {
        return action.subscribe(new ShareResult<T>() {
            @Override
            public void onNext(T response) {
                event.setResponse(response);
                // A false return turns a delivered answer into error -5 with an empty message; the
                // response stays set on the event.
                if (restCallback.onResponse(response)) {
                    responseSuccess();
                } else {
                    responseError(-5, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Its return value is not read; the result code always comes from the throwable.
                restCallback.onError();
                responseError(e);
            }
        });
    }

    protected void responseSuccess() {
        // 0 is the success code.
        event.setResult(0, "");
        respond();
    }

    protected void responseError(int code, String message) {
        // A null message is stored as "", so readers never get null.
        event.setResult(code, message == null ? "" : message);
        respond();
    }

    protected void responseError(Throwable e) {
        Logger.error("request failed: " + e);
        // The 401 test must come before the general HttpException branch, or an expired session
        // would not post MessageHolder. Codes: -2 HTTP error, -9 host not found or refused, -3
        // timeout, -4 unparsable body, -5 anything else.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            EventBusManager.getInstance().postMain(new MessageHolder(e.getMessage()));
            responseError(-2, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            responseError(-9, e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            responseError(-3, e.getMessage());
        } else if (e instanceof JsonParseException) {
            responseError(-4, e.getMessage());
        } else if (e instanceof HttpException) {
            responseError(-2, e.getMessage());
        } else {
            responseError(-5, e.getMessage());
        }
    }

    private void respond() {
        // Without a callback the result is only stored on the event.
        if (callback != null) {
            callback.response(event);
        }
    }

    /**
     * Not static, so every instance is tied to the BaseBusiness it was created in.
     */
    public abstract class BusinessCallback {
        public abstract void response(BaseEvent event);
    }

    /**
     * Told of a request's answer, or of its failure. onResponse returns false when it could not
     * use the answer.
     */
    public interface RestCallback<T> {
        /**
         * True when the answer was used; false makes startRest report -5.
         */
        boolean onResponse(T response);

        boolean onError();
    }

    /**
     * Lets the Rest interfaces return Action: RxJava's adapter makes the Observable, and the
     * Action wraps it.
     */
    private static final class ActionCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Action.class) {
                // Null tells Retrofit to ask the next factory.
                return null;
            }
            // Needs Action with a type argument. A raw Action return type is a Class, so this cast
            // throws.
            Type valueType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // For example Action<Response> becomes Observable<Response>, a type RxJava's adapter
            // accepts.
            Type observableType = TypeToken.getParameterized(Observable.class, valueType).getType();
            // nextCallAdapter skips this factory, so the delegate comes from a later one, normally
            // RxJava's.
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Observable<Object>> delegate = (CallAdapter<Object, Observable<Object>>)
                    retrofit.nextCallAdapter(this, observableType, annotations);
            return new CallAdapter<Object, Action<Object>>() {
                @Override
                public Type responseType() {
                    // The body is converted to the Action's type argument, e.g. Response.
                    return delegate.responseType();
                }

                @Override
                public Action<Object> adapt(Call<Object> call) {
                    // Only wraps; the request starts when the Action is subscribed.
                    return new Action<>(delegate.adapt(call));
                }
            };
        }
    }
}
