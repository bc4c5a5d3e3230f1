// Stand-in for ConnectSDK's ResponseListener: told, on the main looper, how a request to the TV ended.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
