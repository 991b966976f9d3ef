package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 发布店铺租赁(创业店)
 */

public class ReleaseSpaceStoreParam extends BaseParam {

	/**
	 * Stays null when no video was uploaded, so the request can go out with no video.
	 */
	private String videoid;// 视频ID(上传视频后返回Id，没有视频的话为空);
	/**
	 * Send "0" when the profile screen gave no value; the field is required, so it must never be
	 * left null.
	 */
	private String xkid;// 注释: 在完善资料界面获取的json串里面的value值，没有的话默认给“0”;string类型;必传

	/**
	 * 创业店可以关联的项目。
	 */
	private int projectid;// 项目ID，创业店等类短租行业该字段值无效

	// 位置信息 创业、创业店
	private String blockname; // 铺名 不能为空
	/**
	 * Floor kept as text, so it need not be a plain number.
	 */
	private String layer;// 层数
	private int needauth;// 钥匙是否认证
	/**
	 * Only read when needauth marks the key as verified; otherwise it keeps its default of 0.
	 */
	private int zlkjid;// 如果钥匙认证的话，则需要对应的众联客id
	private String pricepass;// 房源口令
	/**
	 * "1" shows the backup phone publicly and "0" hides it; any other text has no meaning here.
	 */
	private String showbktel;// 对外是否显示备用电话 // 1显示 0不显示
	private String showyztel;// 对外是否显示原房主电话 // 1显示 0不显示

	/**
	 * Two listings are equal when content, linkman, mobile and title match; no other field is
	 * compared.
	 */
	@Override
	public boolean equals(Object o) {
		boolean eq = true;
		if (this == o) {
			eq = true;
		} else if (o == null) {
			eq = false;
		} else if (getClass() != o.getClass()) {
			eq = false;
		} else {
			// Each field is compared null-safely: two nulls match, while null against a value does
			// not.
			ReleaseSpaceStoreParam other = (ReleaseSpaceStoreParam) o;
			// The first differing field returns false at once, so later fields are not compared.
			if (content == null) {
				if (other.content != null) {
					eq = false;
					return eq;
				}
			} else if (!content.equals(other.content)) {
				eq = false;
				return eq;
			}
			if (linkman == null) {
				if (other.linkman != null) {
					eq = false;
					return eq;
				}
			} else if (!linkman.equals(other.linkman)) {
				eq = false;
				return eq;
			}
			if (mobile == null) {
				if (other.mobile != null) {
					eq = false;
					return eq;
				}
			} else if (!mobile.equals(other.mobile)) {
				eq = false;
				return eq;
			}
			if (title == null) {
				if (other.title != null) {
					eq = false;
					return eq;
				}
			} else if (!title.equals(other.title)) {
				eq = false;
				return eq;
			}
		}
		return eq;
	}

	/**
	 * 判断是否被修改
	 * 
	 * @return
	 */
	public String convertToParam() {
		// The string starts with "=" so it can follow a key the caller adds. Values are joined as
		// they are and are not URL-encoded, so a null field appears as "null". A float area of 50
		// appears as "50.0".
		return "=" + title + "&yixiang=" + yixiang + "&area=" + area + "&trueprice=" + trueprice + "&priceunit="
				+ priceunit + "&place1=" + place1 + "&place2=" + place2 + "&place3=" + place3 + "&lat=" + lat + "&lng="
				+ lng + "&address=" + address + "&spts=" + spts + "&assignmentfee=" + assignmentfee + "&zrtj=" + zrtj
				+ "&iskongzhi=" + iskongzhi + "&linkman=" + linkman + "&mobile=" + mobile + "&content=" + content
				+ "&source=" + source;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getXkid() {
		return xkid;
	}

	public void setXkid(String xkid) {
		this.xkid = xkid;
	}

	public int getProjectid() {
		return projectid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	public String getBlockname() {
		return blockname;
	}

	public void setBlockname(String blockname) {
		this.blockname = blockname;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getShowbktel() {
		return showbktel;
	}

	public void setShowbktel(String showbktel) {
		this.showbktel = showbktel;
	}

	public String getShowyztel() {
		return showyztel;
	}

	public void setShowyztel(String showyztel) {
		this.showyztel = showyztel;
	}

	public String getPricepass() {
		return pricepass;
	}

	public void setPricepass(String pricepass) {
		this.pricepass = pricepass;
	}

	public int getNeedauth() {
		return needauth;
	}

	public void setNeedauth(int needauth) {
		this.needauth = needauth;
	}

	public int getZlkjid() {
		return zlkjid;
	}

	public void setZlkjid(int zlkjid) {
		this.zlkjid = zlkjid;
	}

	public int getIfcopy() {
		return ifcopy;
	}

	public void setIfcopy(int ifcopy) {
		this.ifcopy = ifcopy;
	}

	public String getRoomnumber() {
		return roomnumber;
	}

	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}

	/**
	 * Whether this listing is also synced.
	 */
	private int ifcopy;// 是否同步该发布
	/**
	 * Sent as text and matched against a key in the profile json.
	 */
	private String roomnumber;// 周边酒店房间数量 String类型; 对应json串的key值

	/**
	 * At most 60 characters.
	 */
	private String title;// 标题 上限60个字符
	/**
	 * Stays 0 when the listing has no space id yet.
	 */
	private int kjid;// 空间ID 默认0

	// 联系方式
	private int yixiang;// 意向
	private String lsjy;// 历史交易

	// 面积价格
	private float area;// 面积
	/**
	 * Read together with priceunit: for example trueprice 3000 with priceunit 4 means 3000 per
	 * month.
	 */
	private float trueprice;// 售价
	/** 1：日 2：周 3：元/㎡/年 4：元/月 5：月/㎡ */
	private int priceunit;// 单位

	// 位置
	private String place1;// 地区
	private String place2;// 商圈
	private String place3;// 板块
	private String lng;// 经度
	private String lat;// 纬度
	private String address;// 地址

	private String spts;// 周边交通
	/**
	 * A float, so cent amounts may not round exactly.
	 */
	private float assignmentfee;// 转让费
	private String zrtj;// 转让条件
	/**
	 * 1 means the listing is reviewed and 0 means it is not.
	 */
	private int iskongzhi;// 房源是否审核 1审核 0不审核
	private String linkman;// 联系人
	private String mobile;// 手机
	/**
	 * The body text, at most 500 characters.
	 */
	private String content;// 标题 上限500个字符
	/**
	 * Always "android" for this client.
	 */
	private String source;// 固定android

	/**
	 * @return the linkman
	 */
	public String getLinkman() {
		return linkman;
	}

	/**
	 * @param linkman
	 *            the linkman to set
	 */
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return the iskongzhi
	 */
	public int getIskongzhi() {
		return iskongzhi;
	}

	/**
	 * @param iskongzhi
	 *            the iskongzhi to set
	 */
	public void setIskongzhi(int iskongzhi) {
		this.iskongzhi = iskongzhi;
	}

	/**
	 * @return the assignmentfee
	 */
	public float getAssignmentfee() {
		return assignmentfee;
	}

	/**
	 * @param assignmentfee
	 *            the assignmentfee to set
	 */
	public void setAssignmentfee(float assignmentfee) {
		this.assignmentfee = assignmentfee;
	}

	/**
	 * @return the zrtj
	 */
	public String getZrtj() {
		return zrtj;
	}

	/**
	 * @param zrtj
	 *            the zrtj to set
	 */
	public void setZrtj(String zrtj) {
		this.zrtj = zrtj;
	}

	/**
	 * @return the spts
	 */
	public String getSpts() {
		return spts;
	}

	/**
	 * @param spts
	 *            the spts to set
	 */
	public void setSpts(String spts) {
		this.spts = spts;
	}

	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @return the place1
	 */
	public String getPlace1() {
		return place1;
	}

	/**
	 * @param place1
	 *            the place1 to set
	 */
	public void setPlace1(String place1) {
		this.place1 = place1;
	}

	/**
	 * @return the place2
	 */
	public String getPlace2() {
		return place2;
	}

	/**
	 * @param place2
	 *            the place2 to set
	 */
	public void setPlace2(String place2) {
		this.place2 = place2;
	}

	/**
	 * @return the place3
	 */
	public String getPlace3() {
		return place3;
	}

	/**
	 * @param place3
	 *            the place3 to set
	 */
	public void setPlace3(String place3) {
		this.place3 = place3;
	}

	/**
	 * @return the priceunit
	 */
	public int getPriceunit() {
		return priceunit;
	}

	/**
	 * @param priceunit
	 *            the priceunit to set
	 */
	public void setPriceunit(int priceunit) {
		this.priceunit = priceunit;
	}

	/**
	 * @return the trueprice
	 */
	public float getTrueprice() {
		return trueprice;
	}

	/**
	 * @param trueprice
	 *            the trueprice to set
	 */
	public void setTrueprice(float trueprice) {
		this.trueprice = trueprice;
	}

	/**
	 * @return the area
	 */
	public float getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(float area) {
		this.area = area;
	}

	/**
	 * @return the lsjy
	 */
	public String getLsjy() {
		return lsjy;
	}

	/**
	 * @param lsjy
	 *            the lsjy to set
	 */
	public void setLsjy(String lsjy) {
		this.lsjy = lsjy;
	}

	/**
	 * @return the yixiang
	 */
	public int getYixiang() {
		return yixiang;
	}

	/**
	 * @param yixiang
	 *            the yixiang to set
	 */
	public void setYixiang(int yixiang) {
		this.yixiang = yixiang;
	}

	/**
	 * @return the kjid
	 */
	public int getKjid() {
		return kjid;
	}

	/**
	 * @param kjid
	 *            the kjid to set
	 */
	public void setKjid(int kjid) {
		this.kjid = kjid;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
