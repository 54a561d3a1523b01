package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.BaseResponse;

class DeleteSuccessCallback implements y<BaseResponse> {
    final UserDreamsLogic owner;
    final int dreamId;

    DeleteSuccessCallback(UserDreamsLogic owner, int dreamId) {
        this.owner = owner;
        this.dreamId = dreamId;
    }

    @Override
    public void a(BaseResponse response) {
        // Works on App.userDreams, not owner. The local entries are removed even when
        // response.success is false; that flag only goes to observers.
        App.userDreams.dreamsById.remove(Integer.valueOf(dreamId));
        App.userDreams.categoryCaches.remove(Integer.valueOf(dreamId));
        App.userDreams.dreamCaches.remove(Integer.valueOf(dreamId));
        owner.notifyDeleteResult(response.success);
    }
}
