/*
 * Extends CRMBaseParam with public date and brokerid strings.
 */
package com.cytarex.bspace.http.param;

/**
 * 查看轨迹
 * 
 * 
 */
public class TrajectoryParam extends CRMBaseParam {
	public String date;
	public String brokerid;

	/**
	 * Equal when obj is a TrajectoryParam whose getUid() matches this one's, with null matching
	 * null; getUid() is the only value compared.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean is = false;
		if (obj != null) {
			if (this == obj) {
				is = true;
			} else if (obj instanceof TrajectoryParam) {
				TrajectoryParam ap = (TrajectoryParam) obj;
				if (getUid() == null ? ap.getUid() == null : getUid().equals(ap.getUid())) {
					is = true;
				}
			}
		}
		return is;
	}
}
