package com.calbetro.wellet.provisioning.model.common;

/**
 * Marker for the models that a device response is parsed into.
 */
public interface IGetResponseData {
}
