/*
 * Carries an invite code on top of the base parameters and defines equality by the inherited uid
 * alone.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class ApplyParam extends BaseParam {
    private String invitecode;

    /**
     * Two ApplyParam objects are equal when their uids match, even if their invite codes differ. A
     * null argument or an object of another type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        } else {
            if (o instanceof ApplyParam) {
                ApplyParam other = (ApplyParam) o;
                // An unset uid is equal only to another unset uid.
                return this.getUid() == null ? other.getUid() == null : this.getUid().equals(other.getUid());
            } else {
                return false;
            }
        }
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }
}
