/*
 * Singleton event bus that groups listeners under an arbitrary tag. Each register call creates a
 * new serialized PublishSubject, adds it to the tag's list and returns it as the Observable to
 * subscribe to. post sends the content to every subject under the tag. unregister removes the
 * returned Observable and drops the tag once its list is empty. Events posted before a subscriber
 * subscribes are not replayed, because PublishSubject emits only later items.
 */
package com.alretor.helper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 用RxJava实现的事件总线:按tag注册,post时发给这个tag下所有注册的观察对象
 */
public class RxBus {

    private static RxBus instance;

    /**
     * tag和注册在这个tag下的Subject
     */
    private final ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<Object, List<Subject>>();

    private RxBus() {
    }

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 注册事件
     *
     * @param tag   事件标识
     * @param clazz 事件内容的类型
     * @return 接收事件的Observable,取消注册时要传回
     */
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<Subject>();
            subjectMapper.put(tag, subjectList);
        }
        // SerializedSubject lets post be called from several threads without overlapping onNext
        // calls.
        Subject<T, T> subject = new SerializedSubject<T, T>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消注册
     *
     * @param tag        事件标识
     * @param observable 注册时得到的Observable
     */
    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 发送事件
     *
     * @param tag     事件标识
     * @param content 事件内容
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // The copy-on-write list lets post iterate without the lock while register or
            // unregister change the list.
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
