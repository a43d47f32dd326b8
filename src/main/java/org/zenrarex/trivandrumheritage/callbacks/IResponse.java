package org.zenrarex.trivandrumheritage.callbacks;

/**
 * Receives what ResponseAnalyzer makes of a service's answer.
 */
public interface IResponse {
    void onSuccessCallback(Object responseObject);

    void onErrorCallback(Object object);
}
