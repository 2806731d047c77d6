/*
 * Receives an async call's outcome: success with its result, or fail with a FlowerState.
 */
package com.almelia.base.userpayment;

public interface AlmeLiaCallback<T> {
    void success(T result);

    void fail(FlowerState err);
}
