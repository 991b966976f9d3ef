/*
 * Serializable record holding an id, a name, two coordinate strings, an int typeid and a list of
 * nested DissqInfo records, so one object carries its whole list of sub-entries. Hashing and
 * equality rest only on disid and disname. The coordinates, typeid and the nested list play no
 * part, so two objects with the same id and name but different lists count as the same element in
 * a HashSet or in List.contains.
 */
package com.cytarex.bspace.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DisInfo implements Serializable {
    private String disid;
    private String disname;
    private String dislng;
    private String dislat;
    private ArrayList<DissqInfo> dissq;
    private int typeid;

    public String getDisid() {
        return disid;
    }

    public void setDisid(String disid) {
        this.disid = disid;
    }

    public String getDisname() {
        return disname;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public String getDislng() {
        return dislng;
    }

    public void setDislng(String dislng) {
        this.dislng = dislng;
    }

    public String getDislat() {
        return dislat;
    }

    public void setDislat(String dislat) {
        this.dislat = dislat;
    }

    public ArrayList<DissqInfo> getDissq() {
        return dissq;
    }

    /**
     * The list reference is stored as passed, so later changes made through the caller's reference
     * show up here as well.
     */
    public void setDissq(ArrayList<DissqInfo> dissq) {
        this.dissq = dissq;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null field contributes 0, and the fold by 31 gives equal disid/disname pairs equal
        // hashes, as equals below requires. For example, with both fields null the result is
        // 31*(31*1+0)+0 = 961.
        result = prime * result + ((disid == null) ? 0 : disid.hashCode());
        result = prime * result + ((disname == null) ? 0 : disname.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain DisInfo, even when both fields match.
        if (getClass() != obj.getClass())
            return false;
        DisInfo other = (DisInfo) obj;
        // Two null ids count as equal, while a null id against a non-null one counts as different;
        // disname is handled the same way below.
        if (disid == null) {
            if (other.disid != null)
                return false;
        } else if (!disid.equals(other.disid))
            return false;
        if (disname == null) {
            if (other.disname != null)
                return false;
        } else if (!disname.equals(other.disname))
            return false;
        return true;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    /**
     * As a static nested class it can be built without an enclosing DisInfo. It must be
     * Serializable, or serializing a DisInfo whose dissq list holds elements would fail.
     */
    public static class DissqInfo implements Serializable {

        private String sqid;
        private String sqname;
        private String sqlng;
        private String sqlat;

        public String getSqid() {
            return sqid;
        }

        public void setSqid(String sqid) {
            this.sqid = sqid;
        }

        public String getSqname() {
            return sqname;
        }

        public void setSqname(String sqname) {
            this.sqname = sqname;
        }

        public String getSqlng() {
            return sqlng;
        }

        public void setSqlng(String sqlng) {
            this.sqlng = sqlng;
        }

        public String getSqlat() {
            return sqlat;
        }

        public void setSqlat(String sqlat) {
            this.sqlat = sqlat;
        }

    }

}
