/*
 * Downloads a URL to a local file in one of two modes, chosen by the event's isShowProgress flag.
 * Without progress, the body goes through startRest, and a callback saves the whole stream. With
 * progress, the Rest Action is subscribed directly. The business then posts its own prepare,
 * progress and finish responses on the event through responseSuccess, or failures through
 * responseError. abort cancels the call held in subscription.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DownLoadEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DownloadBody;
import unnamed.Schedulers2;
import unnamed.ShareResult;
import unnamed.StreamUtils;
import unnamed.Subscription;

/**
 * 文件下载业务
 *
 */
public class DownLoadBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public DownLoadBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        if (getEvent() instanceof DownLoadEvent) {
            process((DownLoadEvent) getEvent());
        }
    }

    private void process(DownLoadEvent event) {
        if (event.isShowProgress()) {
            processWithProgress(event);
        } else {
            processWithoutProgress(event);
        }
    }

    /**
     * The whole body is saved before anything is reported. onResponse gives true when the file was
     * written and false when saving threw IOException, while onError gives true.
     */
    private void processWithoutProgress(final DownLoadEvent event) {
        RestCallback<DownloadBody> callback = new RestCallback<DownloadBody>() {
            @Override
            public boolean onResponse(DownloadBody response) {
                boolean ret;
                try {
                    InputStream is = response.byteStream();
                    StreamUtils.save(is, new File(event.request().getSavePath()), null);
                    ret = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = false;
                }

                return ret;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };
        DownLoadEvent.Rest requester = getRetrofit().create(DownLoadEvent.Rest.class);
        // The URL comes straight from the request. The save path is read only later, inside the
        // callback.
        subscription = startRest(requester.download(event.request().getUrl()), callback);
    }

    private void processWithProgress(final DownLoadEvent event) {

        DownLoadEvent.Rest requester = getRetrofit().create(DownLoadEvent.Rest.class);
        Action<DownloadBody> action = requester.download(event.request().getUrl());
        action.subscribeOn(Schedulers2.io());
        // A prepare response goes out before the Action is subscribed, so listeners hear that the
        // download has begun before any bytes arrive.
        event.createPrepareResponse();
        responseSuccess();
        action.subscribe(new ShareResult<DownloadBody>() {
            @Override
            public void onNext(DownloadBody response) {
                // Final so that the anonymous progress listener below can read it.
                final long totleSize;
                try {
                    totleSize = response.contentLength();
                    // A zero or negative length gives no base for percentages. The download
                    // therefore ends as error -13 with an empty message, and nothing is saved.
                    if (totleSize <= 0) {
                        responseError(-13, "");
                    } else {
                        InputStream is = response.byteStream();
                        // Reporting step of about one percent of the total. For example, 5,000,000
                        // bytes gives 50,000, and totals under 100 bytes give 0 through integer
                        // division.
                        long perSize = totleSize / 100;
                        StreamUtils.save(is, new File(event.request().getSavePath()), perSize, new StreamUtils.ProgressListener() {
                            @Override
                            public void progress(long curSize) {
                                // Counts above the declared total are not reported.
                                if (curSize <= totleSize) {
                                    event.createPrgressResponse(totleSize, curSize);
                                    responseSuccess();
                                }
                            }

                            @Override
                            public void finish() {
                                // The finish response always reports current equal to total,
                                // whatever the last progress value was.
                                event.createSuccessResponse(totleSize, totleSize);
                                responseSuccess();
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed save reports the exception, and no finish response follows.
                    responseError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the request itself are passed on with the same responseError call as
                // save failures.
                responseError(e);
            }

            // Nothing to do here: the final response comes from the listener's finish.
            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
