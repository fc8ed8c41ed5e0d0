/*
 * Packs several single-method callback roles into one class: each constructor fixes a kind number
 * and a target object, and most interface methods switch on kind to choose how to cast target and
 * where to forward the call. then handles Task continuations for kinds 0 to 2, construct builds
 * objects for kind 5, invoke updates a playback tracker for kinds 8 to 10, a reports fixed errors
 * for kinds 13 to 18, and onComplete replies for Firebase Auth tasks for kinds 21 to 28. A kind
 * outside a method's cases takes that method's default branch, which casts target to yet another
 * type; apply and onFrameworkResponse never read kind.
 */
package com.google.firebase.crashlytics.internal.common;

import analytics.AnalyticsCallback;
import analytics.EventContext;
import analytics.PlaybackMetricsTracker;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.g_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeEmailInfo;
import com.google.firebase.auth.ActionCodeInfo;
import com.google.firebase.auth.ActionCodeResult;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import errors.ExceptionMapper;

import io.flutter.embedding.android.KeyChannelResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugins.camera.C_2;
import io.flutter.plugins.camera.D_2;
import io.flutter.plugins.camera.E_2;
import io.flutter.plugins.camera.F_2;
import io.flutter.plugins.camera.G_2;
import io.flutter.plugins.camera.H_2;
import io.flutter.plugins.camera.Messages$FlutterError;
import io.flutter.plugins.camera.c_2;
import io.flutter.plugins.camera.y_2;
import io.flutter.plugins.firebase.auth.A_2;
import io.flutter.plugins.firebase.auth.B0_2;
import io.flutter.plugins.firebase.auth.B_2;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth$FlutterError;
import io.flutter.plugins.firebase.auth.K0_2;
import io.flutter.plugins.firebase.auth.p0_2;
import io.flutter.plugins.firebase.auth.q0_2;
import io.flutter.plugins.firebase.auth.q_2;
import io.flutter.plugins.firebase.auth.r_2;
import io.flutter.plugins.firebase.auth.s_2;
import io.flutter.plugins.firebase.auth.t;
import io.flutter.plugins.firebase.auth.x_2;
import io.flutter.plugins.firebase.auth.z_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import kotlin.reflect.w_2;

import listeners.ListenerEvent;

import loading.LoadEvent;

import media.LoadData;

import org.json.JSONException;

import transport.ValueMapper;

/**
 * Forwards each callback to the target object, selected by its kind.
 */
public final class i implements Continuation, ValueMapper, ObjectConstructor, ListenerEvent, KeyEventChannel.EventResponseHandler, y_2, OnCompleteListener {
    /**
     * kind selects the branch each callback takes and target is the object that branch casts and
     * calls, so a kind paired with a target of another type fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public i(EventContext eventContext, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(String message) {
        // Kinds 13 to 18 each hand the target's a one fixed FlutterError, with null details, whose
        // code and text name the setting that failed; message reaches the target only in the
        // default branch, through the target's c.h.b.
        switch (this.kind) {
            case 13:
                Messages$FlutterError focusError = new Messages$FlutterError("setFocusPointFailed", "Could not set focus point.", null);
                ((G_2) this.target).a(focusError);
                break;
            case 14:
                Messages$FlutterError offsetError = new Messages$FlutterError("setExposureOffsetFailed", "Could not set exposure offset.", null);
                ((F_2) this.target).a(offsetError);
                break;
            case 15:
                Messages$FlutterError modeError = new Messages$FlutterError("setExposureModeFailed", "Could not set exposure mode.", null);
                ((D_2) this.target).a(modeError);
                break;
            case 16:
                Messages$FlutterError flashError = new Messages$FlutterError("setFlashModeFailed", "Could not set flash mode.", null);
                ((C_2) this.target).a(flashError);
                break;
            case 17:
                Messages$FlutterError pointError = new Messages$FlutterError("setExposurePointFailed", "Could not set exposure point.", null);
                ((E_2) this.target).a(pointError);
                break;
            case 18:
                Messages$FlutterError zoomError = new Messages$FlutterError("setZoomLevelFailed", "Could not set zoom level.", null);
                ((H_2) this.target).a(zoomError);
                break;
            default:
                ((c_2) this.target).c.h.b(message);
                break;
        }
    }

    @Override
    public Object apply(Object sessionEvent) {
        // Reads no kind: any object built by any constructor casts target to EventGDTLogger here
        // and returns whatever EventGDTLogger.a gives for the session event.
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) sessionEvent);
    }

    public i(EventContext eventContext, Object target, long value) {
        // Fixes kind 11, which no invoke case names, so invoke on an object built this way only
        // null-checks the listener through the default branch.
        this.kind = 11;
        this.target = target;
    }

    @Override
    public Object construct() {
        // Kind 5 treats target as a Class and builds through ConstructorConstructor.k; every other
        // kind treats it as a Constructor and builds through l, so the kind must match the
        // target's type or the cast throws ClassCastException.
        switch (this.kind) {
            case 5:
                return ConstructorConstructor.k((Class) this.target);
            default:
                return ConstructorConstructor.l((Constructor) this.target);
        }
    }

    public i(EventContext eventContext, LoadEvent loadEvent, LoadData loadData, IOException error, boolean wasCanceled) {
        // Fixes kind 10 and keeps loadData as target, which invoke later reads to copy its
        // dataType into the tracker's loadErrorType.
        this.kind = 10;
        this.target = loadData;
    }

    @Override
    public void invoke(Object listener) {
        // The listener is cast before the switch, so every kind, the default included, throws
        // ClassCastException for a listener that is not an AnalyticsCallback; kinds 8 to 10
        // further need a PlaybackMetricsTracker.
        AnalyticsCallback callback = (AnalyticsCallback) listener;
        switch (this.kind) {
            case 8:
                ((PlaybackMetricsTracker) callback).pendingError = (PlaybackException) this.target;
                break;
            case 9:
                PlaybackMetricsTracker tracker = (PlaybackMetricsTracker) callback;
                g_2 decoderCounters = (g_2) this.target;
                // Adds rather than assigns, so totals build up across events: with droppedFrames
                // at 3 and g at 2 the tracker ends at 5, and playedFrames grows by e the same way.
                tracker.droppedFrames += decoderCounters.g;
                tracker.playedFrames += decoderCounters.e;
                break;
            case 10:
                PlaybackMetricsTracker tracker2 = (PlaybackMetricsTracker) callback;
                // getClass() acts only as a null check, throwing NullPointerException for a null
                // listener before the field write.
                tracker2.getClass();
                tracker2.loadErrorType = ((LoadData) this.target).dataType;
                break;
            default:
                // For kind 11 and any other unlisted kind the listener is only null-checked and
                // nothing is changed.
                callback.getClass();
                break;
        }
    }

    public i(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        String email;
        String previousEmail;
        GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation operationValue;
        Object callback = this.target;
        // Every branch follows one pattern: on success it inserts a payload at index 0 of the
        // wrapper's list a, shifting anything already there, and sends that list through b.reply;
        // on failure it maps the task exception with ExceptionMapper.toFlutterError, wraps it with
        // w_2.i and replies with that list instead. Kinds 21, 22, 25, 27 and 28 convert the
        // AuthResult through K0_2.f, kind 24 sends the String result, kind 23 and the default send
        // null, and kind 26 builds an action-code reply.
        switch (this.kind) {
            case 21:
                boolean isSuccessful = task.isSuccessful();
                s_2 wrapper = (s_2) callback;
                if (isSuccessful) {
                    B0_2 pigeonUser = K0_2.f((AuthResult) task.getResult());
                    // getClass() only null-checks the wrapper before its fields are read; the same
                    // call recurs in most branches below.
                    wrapper.getClass();
                    ArrayList replyList = wrapper.a;
                    replyList.add(0, pigeonUser);
                    wrapper.b.reply(replyList);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e = ExceptionMapper.toFlutterError(task.getException());
                    wrapper.getClass();
                    ArrayList list = w_2.i(e);
                    wrapper.b.reply(list);
                    return;
                }
            case 22:
                boolean isSuccessful2 = task.isSuccessful();
                r_2 wrapper2 = (r_2) callback;
                if (isSuccessful2) {
                    B0_2 pigeonUser1 = K0_2.f((AuthResult) task.getResult());
                    wrapper2.getClass();
                    ArrayList replyList1 = wrapper2.a;
                    replyList1.add(0, pigeonUser1);
                    wrapper2.b.reply(replyList1);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e2 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper2.getClass();
                    ArrayList list1 = w_2.i(e2);
                    wrapper2.b.reply(list1);
                    return;
                }
            case 23:
                boolean isSuccessful3 = task.isSuccessful();
                z_2 wrapper3 = (z_2) callback;
                if (isSuccessful3) {
                    // Success carries null as the payload; with no getClass() call in this branch,
                    // a null wrapper fails when a is read.
                    ArrayList replyList2 = wrapper3.a;
                    replyList2.add(0, null);
                    wrapper3.b.reply(replyList2);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e3 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper3.getClass();
                    ArrayList list2 = w_2.i(e3);
                    wrapper3.b.reply(list2);
                    return;
                }
            case 24:
                boolean isSuccessful4 = task.isSuccessful();
                x_2 wrapper4 = (x_2) callback;
                if (isSuccessful4) {
                    // The task result is cast to String, so a result of any other type throws
                    // ClassCastException here.
                    String resultText = (String) task.getResult();
                    wrapper4.getClass();
                    ArrayList replyList3 = wrapper4.a;
                    replyList3.add(0, resultText);
                    wrapper4.b.reply(replyList3);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e4 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper4.getClass();
                    ArrayList list3 = w_2.i(e4);
                    wrapper4.b.reply(list3);
                    return;
                }
            case 25:
                boolean isSuccessful5 = task.isSuccessful();
                q_2 wrapper5 = (q_2) callback;
                if (isSuccessful5) {
                    B0_2 pigeonUser2 = K0_2.f((AuthResult) task.getResult());
                    wrapper5.getClass();
                    ArrayList replyList4 = wrapper5.a;
                    replyList4.add(0, pigeonUser2);
                    wrapper5.b.reply(replyList4);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e5 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper5.getClass();
                    ArrayList list4 = w_2.i(e5);
                    wrapper5.b.reply(list4);
                    return;
                }
            case 26:
                boolean isSuccessful6 = task.isSuccessful();
                A_2 wrapper6 = (A_2) callback;
                if (isSuccessful6) {
                    ActionCodeResult codeResult = (ActionCodeResult) task.getResult();
                    // This raw integer drives both the enum switch below and the email selection
                    // after it, so one code decides both the operation and which addresses the
                    // reply carries.
                    int operation = codeResult.getOperation();
                    // Codes 0, 1, 2, 4, 5 and 6 map to an operation. Code 3 (an error) and any
                    // unknown code map to UNKNOWN.
                    switch (operation) {
                        case 0:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.PASSWORD_RESET;
                            break;
                        case 1:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.VERIFY_EMAIL;
                            break;
                        case 2:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.RECOVER_EMAIL;
                            break;
                        case 3:
                        default:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.UNKNOWN;
                            break;
                        case 4:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.EMAIL_SIGN_IN;
                            break;
                        case 5:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.VERIFY_AND_CHANGE_EMAIL;
                            break;
                        case 6:
                            operationValue = GeneratedAndroidFirebaseAuth$ActionCodeInfoOperation.REVERT_SECOND_FACTOR_ADDITION;
                            break;
                    }
                    ActionCodeInfo actionCodeInfo = codeResult.getInfo();
                    // Operation 0, or 1 with info present, reads only the email; 2 and 5 require
                    // info, since requireNonNull throws NullPointerException when it is null, cast
                    // it to ActionCodeEmailInfo and read both addresses; anything else, including
                    // 1 with null info, leaves both null. For example, code 4 replies
                    // EMAIL_SIGN_IN with no addresses, while code 5 replies
                    // VERIFY_AND_CHANGE_EMAIL with email and previousEmail.
                    if ((actionCodeInfo != null && operation == 1) || operation == 0) {
                        email = actionCodeInfo.getEmail();
                        previousEmail = null;
                    } else if (operation == 2 || operation == 5) {
                        ActionCodeEmailInfo actionCodeEmailInfo = (ActionCodeEmailInfo) Objects.requireNonNull(actionCodeInfo);
                        email = actionCodeEmailInfo.getEmail();
                        previousEmail = actionCodeEmailInfo.getPreviousEmail();
                    } else {
                        previousEmail = null;
                        email = null;
                    }
                    // The info object is attached to every success reply, even when both of its
                    // addresses are null.
                    q0_2 infoData = new q0_2();
                    infoData.a = email;
                    infoData.b = previousEmail;
                    p0_2 resultData = new p0_2();
                    // Every code maps to an operation, so the reply is always sent.
                    if (operationValue != null) {
                        resultData.a = operationValue;
                        resultData.b = infoData;
                        wrapper6.getClass();
                        ArrayList replyList5 = wrapper6.a;
                        replyList5.add(0, resultData);
                        wrapper6.b.reply(replyList5);
                        return;
                    }
                    throw new IllegalStateException("Nonnull field \"operation\" is null.");
                } else {
                    // Failure replies leave a untouched and send the list w_2.i returns for the
                    // mapped error.
                    GeneratedAndroidFirebaseAuth$FlutterError e6 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper6.getClass();
                    ArrayList list5 = w_2.i(e6);
                    wrapper6.b.reply(list5);
                    return;
                }
            case 27:
                boolean isSuccessful7 = task.isSuccessful();
                io.flutter.plugins.firebase.auth.E_2 wrapper7 = (io.flutter.plugins.firebase.auth.E_2) callback;
                if (isSuccessful7) {
                    B0_2 pigeonUser3 = K0_2.f((AuthResult) task.getResult());
                    wrapper7.getClass();
                    ArrayList replyList6 = wrapper7.a;
                    replyList6.add(0, pigeonUser3);
                    wrapper7.b.reply(replyList6);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e7 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper7.getClass();
                    ArrayList list6 = w_2.i(e7);
                    wrapper7.b.reply(list6);
                    return;
                }
            case 28:
                boolean isSuccessful8 = task.isSuccessful();
                t wrapper8 = (t) callback;
                if (isSuccessful8) {
                    B0_2 pigeonUser4 = K0_2.f((AuthResult) task.getResult());
                    wrapper8.getClass();
                    ArrayList replyList7 = wrapper8.a;
                    replyList7.add(0, pigeonUser4);
                    wrapper8.b.reply(replyList7);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e8 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper8.getClass();
                    ArrayList list7 = w_2.i(e8);
                    wrapper8.b.reply(list7);
                    return;
                }
            default:
                // Catches every kind outside 21 to 28, so target must be a B_2 for any such kind
                // or the cast throws ClassCastException.
                boolean isSuccessful9 = task.isSuccessful();
                B_2 wrapper9 = (B_2) callback;
                if (isSuccessful9) {
                    ArrayList replyList8 = wrapper9.a;
                    replyList8.add(0, null);
                    wrapper9.b.reply(replyList8);
                    return;
                } else {
                    GeneratedAndroidFirebaseAuth$FlutterError e9 = ExceptionMapper.toFlutterError(task.getException());
                    wrapper9.getClass();
                    ArrayList list8 = w_2.i(e9);
                    wrapper9.b.reply(list8);
                    return;
                }
        }
    }

    @Override
    public void onFrameworkResponse(boolean isHandled) {
        // Does not consult kind: target is always cast to the key-event handled callback and
        // isHandled goes straight to KeyChannelResponder.a with it.
        KeyChannelResponder.a((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target, isHandled);
    }

    @Override
    public Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        // Kind 0 passes the task to SessionReportingCoordinator.b, kind 1 to Utils.a with the
        // target latch, kind 2 to CrashlyticsWorker.d with the target Runnable, and any other kind
        // to CrashlyticsWorker.e with the target SuccessContinuation; the helper's return value
        // becomes the continuation's result and its checked exceptions propagate through the
        // throws clause.
        switch (kind) {
            case 0:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
            case 1:
                return Utils.a((CountDownLatch) target, task);
            case 2:
                return CrashlyticsWorker.d((Runnable) target, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) target, task);
        }
    }
}
