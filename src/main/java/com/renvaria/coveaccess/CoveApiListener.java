package com.renvaria.coveaccess;

/**
 * The answer of one backend call: onSuccess with the call's response model, or onError with the
 * error model (an error answer of the server, or the server not reached).
 */
public interface CoveApiListener<T, E> {

    void onSuccess(T response);

    void onError(E error);
}
