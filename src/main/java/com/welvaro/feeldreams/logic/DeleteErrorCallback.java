package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class DeleteErrorCallback implements x {
    final UserDreamsLogic owner;

    DeleteErrorCallback(UserDreamsLogic owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad error) {
        // Reports false and leaves every cache as it was.
        owner.notifyDeleteResult(false);
    }
}
