/*
 * Transformers for api calls: they run the request on an io thread, deliver on the main thread,
 * turn a reply whose status is not success into an error carrying the server's msg, and turn
 * network failures into a message a user can read. transformData hands on the reply's data,
 * transformResult the whole BaseResult.
 */
package com.welsalin.yyh.api.http;

import com.google.gson.JsonParseException;
import com.welsalin.yyh.model.entity.BaseResult;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RequestSchedulers {

    public static <T> Observable.Transformer<BaseResult<T>, T> transformData() {
        return new Observable.Transformer<BaseResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResult<T>> upstream) {
                return schedule(upstream.map(new Func1<BaseResult<T>, T>() {
                    @Override
                    public T call(BaseResult<T> result) {
                        check(result);
                        return result.data;
                    }
                }));
            }
        };
    }

    public static <R extends BaseResult> Observable.Transformer<R, R> transformResult() {
        return new Observable.Transformer<R, R>() {
            @Override
            public Observable<R> call(Observable<R> upstream) {
                return schedule(upstream.map(new Func1<R, R>() {
                    @Override
                    public R call(R result) {
                        check(result);
                        return result;
                    }
                }));
            }
        };
    }

    public static <R extends BaseResult> Observable.Transformer<R, R> mainScheduler() {
        return transformResult();
    }

    private static void check(BaseResult result) {
        if (result.status != BaseResult.STATUS_SUCCESS) {
            throw new RuntimeException(result.msg);
        }
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable
                .onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable e) {
                        return Observable.error(new RuntimeException(readable(e)));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String readable(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof JsonParseException) {
            return "数据解析失败";
        }
        return e.getMessage();
    }
}
