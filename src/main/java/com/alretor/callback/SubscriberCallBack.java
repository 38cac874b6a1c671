/*
 * Callbacks for delivering T values: onNext per item, onCompleted, and onError with both a
 * Throwable and a message string.
 */
package com.alretor.callback;

public interface SubscriberCallBack <T>{
  void onCompleted();

  void onError(Throwable e,String msg);

  void onNext(T t);
}
