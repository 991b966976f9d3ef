package com.dordator.core.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Node in a tree of named items, each with selected and hover flags, a link to its parent and a
 * list of children. addChildLevelInfo and removeChildLevelInfo change only the child list; the
 * child's parent link must be set separately with setParentLevelInfo.
 */
public class ExpandTabLevelInfo implements Serializable {

    private String id;
    private String name;
    private boolean isSelected;
    private boolean isHover;

    private ExpandTabLevelInfo parentLevelInfo;

    /**
     * Starts as an empty list so add and remove work on a new node; setChildLevelInfoList replaces
     * the list object itself.
     */
    private List<ExpandTabLevelInfo> childLevelInfoList = new ArrayList<>();

    public ExpandTabLevelInfo(String id, String name) {
        this.id=id;
        this.name = name;
    }

	public boolean isHover() {
		return isHover;
	}

	public void setHover(boolean isHover) {
		this.isHover = isHover;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ExpandTabLevelInfo getParentLevelInfo() {
        return parentLevelInfo;
    }

    public void setParentLevelInfo(ExpandTabLevelInfo parentLevelInfo) {
        this.parentLevelInfo = parentLevelInfo;
    }

    public List<ExpandTabLevelInfo> getChildLevelInfoList() {
        return childLevelInfoList;
    }

    public void setChildLevelInfoList(List<ExpandTabLevelInfo> childLevelInfoList) {
        this.childLevelInfoList = childLevelInfoList;
    }

    public void addChildLevelInfo(ExpandTabLevelInfo childLevelInfo) {
        childLevelInfoList.add(childLevelInfo);
    }
    
    public void removeChildLevelInfo(ExpandTabLevelInfo childLevelInfo) {
        // Removal uses equals, which this class does not override, so only the same instance is
        // removed; the removed child's parent link is left as it was.
        childLevelInfoList.remove(childLevelInfo);
    }
}
