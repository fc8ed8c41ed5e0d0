/*
 * Turns the outcome of an asynchronous call into a reply on a Flutter message channel. The variant
 * chosen at construction picks both the error wrapper and how a success is encoded, and each
 * invoke call handles one outcome and returns Unit. Every branch unboxes the incoming object,
 * checks it for an exception, and sends exactly one reply: a wrapped error on failure, or a
 * one-element list on success. Some variants send the typed success value; the rest send a list
 * holding only null.
 */
package app.dispatch;

import channel.ChannelErrors;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import model.ResultDetails;
import model.ResultRecord;

import pigeon.ErrorCodec;
import pigeon.ErrorReplies;

public final class ResultReplyHandler implements Function1 {
    /**
     * Selects the branch in invoke; 0 to 16 have their own cases and any other value, negative
     * included, takes the default branch.
     */
    public final int variant;
    /**
     * Channel reply that receives exactly one message per invoke call.
     */
    public final BasicMessageChannel.Reply reply;

    /**
     * Stores both values as given with no checks, so a null reply fails only when invoke tries to
     * send.
     */
    public ResultReplyHandler(BasicMessageChannel.Reply reply, int variant) {
        this.variant = variant;
        this.reply = reply;
    }

    /**
     * Called with the finished result object; the switch sends the reply and the return value
     * carries nothing.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Error wrappers differ by range: variants 0 to 10 use ErrorReplies, 11 to 15 use
        // ErrorCodec, and 16 and the default use ChannelErrors.
        switch (this.variant) {
            case 0: {
                Object outcome = ResultUnboxing.unbox(obj);
                // exceptionOrNull is given the unboxed value; a non-null Throwable sends the
                // branch down the failure path.
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    // The failure reply carries only the wrapped error; no value list is sent, and
                    // break skips the success path.
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    // The value is unboxed again from the original object; when isFailure reports
                    // a failure the cast receives null, so the reply list then holds null.
                    Object value = ResultUnboxing.unbox(obj);
                    // The cast to Long throws ClassCastException if a success holds another type;
                    // a null value casts without error.
                    Long number = (Long) (ResultUnboxing.isFailure(value) ? null : value);
                    // A success reply is a list of length one, so a result of 42L is sent as [42].
                    reply.reply(CollectionsKt.listOf(number));
                    break;
                }
            }
            case 1: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    // A success with no payload replies with a list that holds only null. The
                    // Result's own value is ignored.
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            // Variants 2 through 8 and 10 behave like variant 1: an error reply or a list holding
            // only null.
            case 2: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 3: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 4: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 5: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 6: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 7: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 8: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 9: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    // Variant 9 follows the same pattern as variant 0 but expects a String.
                    Object value = ResultUnboxing.unbox(obj);
                    String str = (String) (ResultUnboxing.isFailure(value) ? null : value);
                    reply.reply(CollectionsKt.listOf(str));
                    break;
                }
            }
            case 10: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorReplies.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            // From here to variant 15, failures go through ErrorCodec instead of ErrorReplies.
            case 11: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorCodec.wrapError(error));
                    break;
                } else {
                    Object value = ResultUnboxing.unbox(obj);
                    // A success here must hold a ResultRecord or null; any other type fails the
                    // cast.
                    ResultRecord record = (ResultRecord) (ResultUnboxing.isFailure(value) ? null : value);
                    reply.reply(CollectionsKt.listOf(record));
                    break;
                }
            }
            // Variants 12, 13 and 15 reply with a list holding only null on success.
            case 12: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorCodec.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 13: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorCodec.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            case 14: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorCodec.wrapError(error));
                    break;
                } else {
                    Object value = ResultUnboxing.unbox(obj);
                    // Variant 14 sends the ResultDetails value, or null when isFailure reports a
                    // failure.
                    ResultDetails details = (ResultDetails) (ResultUnboxing.isFailure(value) ? null : value);
                    reply.reply(CollectionsKt.listOf(details));
                    break;
                }
            }
            case 15: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ErrorCodec.wrapError(error));
                    break;
                } else {
                    reply.reply(CollectionsKt.listOf((Object) null));
                    break;
                }
            }
            // Variant 16 wraps failures with ChannelErrors and sends the Boolean result on
            // success.
            case 16: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ChannelErrors.wrapError(error));
                    break;
                } else {
                    Object value = ResultUnboxing.unbox(obj);
                    Boolean bool = (Boolean) (ResultUnboxing.isFailure(value) ? null : value);
                    reply.reply(CollectionsKt.listOf(bool));
                    break;
                }
            }
            // Any variant above 16 or below 0 ends here, sending a String result and wrapping
            // failures with ChannelErrors.
            default: {
                Object outcome = ResultUnboxing.unbox(obj);
                Throwable error = ResultUnboxing.exceptionOrNull(outcome);
                if (error != null) {
                    reply.reply(ChannelErrors.wrapError(error));
                    break;
                } else {
                    Object value = ResultUnboxing.unbox(obj);
                    String str = (String) (ResultUnboxing.isFailure(value) ? null : value);
                    reply.reply(CollectionsKt.listOf(str));
                    break;
                }
            }
        }
        // Unit is returned on every path, since the reply is the only output of this callback.
        return Unit.INSTANCE;
    }
}
