package com.dordator.housing.common;

import android.support.annotation.StyleRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;

public final class R {
	public static final class attr {
		@android.support.annotation.AttrRes
		public static final int attr_A = 2130968603;
		@android.support.annotation.AttrRes
		public static final int attr_B = 2130968604;
		@android.support.annotation.AttrRes
		public static final int attr_C = 2130968605;
		@android.support.annotation.AttrRes
		public static final int attr_D = 2130968606;
		@android.support.annotation.AttrRes
		public static final int attr_E = 2130968607;
		@android.support.annotation.AttrRes
		public static final int attr_F = 2130968608;
		@android.support.annotation.AttrRes
		public static final int attr_G = 2130968609;
		@android.support.annotation.AttrRes
		public static final int attr_H = 2130968610;
		@android.support.annotation.AttrRes
		public static final int attr_I = 2130968611;
		@android.support.annotation.AttrRes
		public static final int attr_J = 2130968612;
		@android.support.annotation.AttrRes
		public static final int attr_K = 2130968613;
		@android.support.annotation.AttrRes
		public static final int attr_L = 2130968614;
		@android.support.annotation.AttrRes
		public static final int attr_M = 2130968615;
		@android.support.annotation.AttrRes
		public static final int attr_N = 2130968616;
		@android.support.annotation.AttrRes
		public static final int attr_O = 2130968617;
		@android.support.annotation.AttrRes
		public static final int attr_P = 2130968618;
		@android.support.annotation.AttrRes
		public static final int attr_Q = 2130968619;
		@android.support.annotation.AttrRes
		public static final int attr_R = 2130968620;
		@android.support.annotation.AttrRes
		public static final int attr_S = 2130968621;
		@android.support.annotation.AttrRes
		public static final int attr_T = 2130968622;
		@android.support.annotation.AttrRes
		public static final int attr_U = 2130968623;
		@android.support.annotation.AttrRes
		public static final int attr_V = 2130968624;
		@android.support.annotation.AttrRes
		public static final int attr_W = 2130968625;
		@android.support.annotation.AttrRes
		public static final int attr_X = 2130968626;
		@android.support.annotation.AttrRes
		public static final int attr_Y = 2130968627;
		@android.support.annotation.AttrRes
		public static final int attr_Z = 2130968628;
		@android.support.annotation.AttrRes
		public static final int attr_a = 2130968577;
		@android.support.annotation.AttrRes
		public static final int attr_aA = 2130968655;
		@android.support.annotation.AttrRes
		public static final int attr_aB = 2130968656;
		@android.support.annotation.AttrRes
		public static final int attr_aC = 2130968657;
		@android.support.annotation.AttrRes
		public static final int attr_aD = 2130968658;
		@android.support.annotation.AttrRes
		public static final int attr_aE = 2130968659;
		@android.support.annotation.AttrRes
		public static final int attr_aF = 2130968660;
		@android.support.annotation.AttrRes
		public static final int attr_aG = 2130968661;
		@android.support.annotation.AttrRes
		public static final int attr_aH = 2130968662;
		@android.support.annotation.AttrRes
		public static final int attr_aI = 2130968663;
		@android.support.annotation.AttrRes
		public static final int attr_aJ = 2130968664;
		@android.support.annotation.AttrRes
		public static final int attr_aK = 2130968665;
		@android.support.annotation.AttrRes
		public static final int attr_aL = 2130968666;
		@android.support.annotation.AttrRes
		public static final int attr_aM = 2130968667;
		@android.support.annotation.AttrRes
		public static final int attr_aN = 2130968668;
		@android.support.annotation.AttrRes
		public static final int attr_aO = 2130968669;
		@android.support.annotation.AttrRes
		public static final int attr_aP = 2130968670;
		@android.support.annotation.AttrRes
		public static final int attr_aQ = 2130968671;
		@android.support.annotation.AttrRes
		public static final int attr_aR = 2130968672;
		@android.support.annotation.AttrRes
		public static final int attr_aS = 2130968673;
		@android.support.annotation.AttrRes
		public static final int attr_aT = 2130968674;
		@android.support.annotation.AttrRes
		public static final int attr_aU = 2130968675;
		@android.support.annotation.AttrRes
		public static final int attr_aV = 2130968676;
		@android.support.annotation.AttrRes
		public static final int attr_aW = 2130968677;
		@android.support.annotation.AttrRes
		public static final int attr_aX = 2130968678;
		@android.support.annotation.AttrRes
		public static final int attr_aY = 2130968679;
		@android.support.annotation.AttrRes
		public static final int attr_aZ = 2130968680;
		@android.support.annotation.AttrRes
		public static final int attr_aa = 2130968629;
		@android.support.annotation.AttrRes
		public static final int attr_ab = 2130968630;
		@android.support.annotation.AttrRes
		public static final int attr_ac = 2130968631;
		@android.support.annotation.AttrRes
		public static final int attr_ad = 2130968632;
		@android.support.annotation.AttrRes
		public static final int attr_ae = 2130968633;
		@android.support.annotation.AttrRes
		public static final int attr_af = 2130968634;
		@android.support.annotation.AttrRes
		public static final int attr_ag = 2130968635;
		@android.support.annotation.AttrRes
		public static final int attr_ah = 2130968636;
		@android.support.annotation.AttrRes
		public static final int attr_ai = 2130968637;
		@android.support.annotation.AttrRes
		public static final int attr_aj = 2130968638;
		@android.support.annotation.AttrRes
		public static final int attr_ak = 2130968639;
		@android.support.annotation.AttrRes
		public static final int attr_al = 2130968640;
		@android.support.annotation.AttrRes
		public static final int attr_am = 2130968641;
		@android.support.annotation.AttrRes
		public static final int attr_an = 2130968642;
		@android.support.annotation.AttrRes
		public static final int attr_ao = 2130968643;
		@android.support.annotation.AttrRes
		public static final int attr_ap = 2130968644;
		@android.support.annotation.AttrRes
		public static final int attr_aq = 2130968645;
		@android.support.annotation.AttrRes
		public static final int attr_ar = 2130968646;
		@android.support.annotation.AttrRes
		public static final int attr_as = 2130968647;
		@android.support.annotation.AttrRes
		public static final int attr_at = 2130968648;
		@android.support.annotation.AttrRes
		public static final int attr_au = 2130968649;
		@android.support.annotation.AttrRes
		public static final int attr_av = 2130968650;
		@android.support.annotation.AttrRes
		public static final int attr_aw = 2130968651;
		@android.support.annotation.AttrRes
		public static final int attr_ax = 2130968652;
		@android.support.annotation.AttrRes
		public static final int attr_ay = 2130968653;
		@android.support.annotation.AttrRes
		public static final int attr_az = 2130968654;
		@android.support.annotation.AttrRes
		public static final int attr_b = 2130968578;
		@android.support.annotation.AttrRes
		public static final int attr_bA = 2130968707;
		@android.support.annotation.AttrRes
		public static final int attr_bB = 2130968708;
		@android.support.annotation.AttrRes
		public static final int attr_bC = 2130968709;
		@android.support.annotation.AttrRes
		public static final int attr_bD = 2130968710;
		@android.support.annotation.AttrRes
		public static final int attr_bE = 2130968711;
		@android.support.annotation.AttrRes
		public static final int attr_bF = 2130968712;
		@android.support.annotation.AttrRes
		public static final int attr_bG = 2130968713;
		@android.support.annotation.AttrRes
		public static final int attr_bH = 2130968714;
		@android.support.annotation.AttrRes
		public static final int attr_bI = 2130968715;
		@android.support.annotation.AttrRes
		public static final int attr_bJ = 2130968716;
		@android.support.annotation.AttrRes
		public static final int attr_bK = 2130968717;
		@android.support.annotation.AttrRes
		public static final int attr_bL = 2130968718;
		@android.support.annotation.AttrRes
		public static final int attr_bM = 2130968719;
		@android.support.annotation.AttrRes
		public static final int attr_bN = 2130968720;
		@android.support.annotation.AttrRes
		public static final int attr_bO = 2130968721;
		@android.support.annotation.AttrRes
		public static final int attr_bP = 2130968722;
		@android.support.annotation.AttrRes
		public static final int attr_bQ = 2130968723;
		@android.support.annotation.AttrRes
		public static final int attr_bR = 2130968724;
		@android.support.annotation.AttrRes
		public static final int attr_bS = 2130968725;
		@android.support.annotation.AttrRes
		public static final int attr_bT = 2130968726;
		@android.support.annotation.AttrRes
		public static final int attr_bU = 2130968727;
		@android.support.annotation.AttrRes
		public static final int attr_bV = 2130968728;
		@android.support.annotation.AttrRes
		public static final int attr_bW = 2130968729;
		@android.support.annotation.AttrRes
		public static final int attr_bX = 2130968730;
		@android.support.annotation.AttrRes
		public static final int attr_bY = 2130968731;
		@android.support.annotation.AttrRes
		public static final int attr_bZ = 2130968732;
		@android.support.annotation.AttrRes
		public static final int attr_ba = 2130968681;
		@android.support.annotation.AttrRes
		public static final int attr_bb = 2130968682;
		@android.support.annotation.AttrRes
		public static final int attr_bc = 2130968683;
		@android.support.annotation.AttrRes
		public static final int attr_bd = 2130968684;
		@android.support.annotation.AttrRes
		public static final int attr_be = 2130968685;
		@android.support.annotation.AttrRes
		public static final int attr_bf = 2130968686;
		@android.support.annotation.AttrRes
		public static final int attr_bg = 2130968687;
		@android.support.annotation.AttrRes
		public static final int attr_bh = 2130968688;
		@android.support.annotation.AttrRes
		public static final int attr_bi = 2130968689;
		@android.support.annotation.AttrRes
		public static final int attr_bj = 2130968690;
		@android.support.annotation.AttrRes
		public static final int attr_bk = 2130968691;
		@android.support.annotation.AttrRes
		public static final int attr_bl = 2130968692;
		@android.support.annotation.AttrRes
		public static final int attr_bm = 2130968693;
		@android.support.annotation.AttrRes
		public static final int attr_bn = 2130968694;
		@android.support.annotation.AttrRes
		public static final int attr_bo = 2130968695;
		@android.support.annotation.AttrRes
		public static final int attr_bp = 2130968696;
		@android.support.annotation.AttrRes
		public static final int attr_bq = 2130968697;
		@android.support.annotation.AttrRes
		public static final int attr_br = 2130968698;
		@android.support.annotation.AttrRes
		public static final int attr_bs = 2130968699;
		@android.support.annotation.AttrRes
		public static final int attr_bt = 2130968700;
		@android.support.annotation.AttrRes
		public static final int attr_bu = 2130968701;
		@android.support.annotation.AttrRes
		public static final int attr_bv = 2130968702;
		@android.support.annotation.AttrRes
		public static final int attr_bw = 2130968703;
		@android.support.annotation.AttrRes
		public static final int attr_bx = 2130968704;
		@android.support.annotation.AttrRes
		public static final int attr_by = 2130968705;
		@android.support.annotation.AttrRes
		public static final int attr_bz = 2130968706;
		@android.support.annotation.AttrRes
		public static final int attr_c = 2130968579;
		@android.support.annotation.AttrRes
		public static final int attr_cA = 2130968759;
		@android.support.annotation.AttrRes
		public static final int attr_cB = 2130968760;
		@android.support.annotation.AttrRes
		public static final int attr_cC = 2130968761;
		@android.support.annotation.AttrRes
		public static final int attr_cD = 2130968762;
		@android.support.annotation.AttrRes
		public static final int attr_cE = 2130968763;
		@android.support.annotation.AttrRes
		public static final int attr_cF = 2130968764;
		@android.support.annotation.AttrRes
		public static final int attr_cG = 2130968765;
		@android.support.annotation.AttrRes
		public static final int attr_cH = 2130968766;
		@android.support.annotation.AttrRes
		public static final int attr_cI = 2130968767;
		@android.support.annotation.AttrRes
		public static final int attr_cJ = 2130968768;
		@android.support.annotation.AttrRes
		public static final int attr_cK = 2130968769;
		@android.support.annotation.AttrRes
		public static final int attr_cL = 2130968770;
		@android.support.annotation.AttrRes
		public static final int attr_cM = 2130968771;
		@android.support.annotation.AttrRes
		public static final int attr_cN = 2130968772;
		@android.support.annotation.AttrRes
		public static final int attr_cO = 2130968773;
		@android.support.annotation.AttrRes
		public static final int attr_cP = 2130968774;
		@android.support.annotation.AttrRes
		public static final int attr_cQ = 2130968775;
		@android.support.annotation.AttrRes
		public static final int attr_cR = 2130968776;
		@android.support.annotation.AttrRes
		public static final int attr_cS = 2130968777;
		@android.support.annotation.AttrRes
		public static final int attr_cT = 2130968778;
		@android.support.annotation.AttrRes
		public static final int attr_cU = 2130968779;
		@android.support.annotation.AttrRes
		public static final int attr_cV = 2130968780;
		@android.support.annotation.AttrRes
		public static final int attr_cW = 2130968781;
		@android.support.annotation.AttrRes
		public static final int attr_cX = 2130968782;
		@android.support.annotation.AttrRes
		public static final int attr_cY = 2130968783;
		@android.support.annotation.AttrRes
		public static final int attr_cZ = 2130968784;
		@android.support.annotation.AttrRes
		public static final int attr_ca = 2130968733;
		@android.support.annotation.AttrRes
		public static final int attr_cb = 2130968734;
		@android.support.annotation.AttrRes
		public static final int attr_cc = 2130968735;
		@android.support.annotation.AttrRes
		public static final int attr_cd = 2130968736;
		@android.support.annotation.AttrRes
		public static final int attr_ce = 2130968737;
		@android.support.annotation.AttrRes
		public static final int attr_cf = 2130968738;
		@android.support.annotation.AttrRes
		public static final int attr_cg = 2130968739;
		@android.support.annotation.AttrRes
		public static final int attr_ch = 2130968740;
		@android.support.annotation.AttrRes
		public static final int attr_ci = 2130968741;
		@android.support.annotation.AttrRes
		public static final int attr_cj = 2130968742;
		@android.support.annotation.AttrRes
		public static final int attr_ck = 2130968743;
		@android.support.annotation.AttrRes
		public static final int attr_cl = 2130968744;
		@android.support.annotation.AttrRes
		public static final int attr_cm = 2130968745;
		@android.support.annotation.AttrRes
		public static final int attr_cn = 2130968746;
		@android.support.annotation.AttrRes
		public static final int attr_co = 2130968747;
		@android.support.annotation.AttrRes
		public static final int attr_cp = 2130968748;
		@android.support.annotation.AttrRes
		public static final int attr_cq = 2130968749;
		@android.support.annotation.AttrRes
		public static final int attr_cr = 2130968750;
		@android.support.annotation.AttrRes
		public static final int attr_cs = 2130968751;
		@android.support.annotation.AttrRes
		public static final int attr_ct = 2130968752;
		@android.support.annotation.AttrRes
		public static final int attr_cu = 2130968753;
		@android.support.annotation.AttrRes
		public static final int attr_cv = 2130968754;
		@android.support.annotation.AttrRes
		public static final int attr_cw = 2130968755;
		@android.support.annotation.AttrRes
		public static final int attr_cx = 2130968756;
		@android.support.annotation.AttrRes
		public static final int attr_cy = 2130968757;
		@android.support.annotation.AttrRes
		public static final int attr_cz = 2130968758;
		@android.support.annotation.AttrRes
		public static final int attr_d = 2130968580;
		@android.support.annotation.AttrRes
		public static final int attr_dA = 2130968811;
		@android.support.annotation.AttrRes
		public static final int attr_dB = 2130968812;
		@android.support.annotation.AttrRes
		public static final int attr_dC = 2130968813;
		@android.support.annotation.AttrRes
		public static final int attr_dD = 2130968814;
		@android.support.annotation.AttrRes
		public static final int attr_dE = 2130968815;
		@android.support.annotation.AttrRes
		public static final int attr_dF = 2130968816;
		@android.support.annotation.AttrRes
		public static final int attr_dG = 2130968817;
		@android.support.annotation.AttrRes
		public static final int attr_dH = 2130968818;
		@android.support.annotation.AttrRes
		public static final int attr_dI = 2130968819;
		@android.support.annotation.AttrRes
		public static final int attr_dJ = 2130968820;
		@android.support.annotation.AttrRes
		public static final int attr_dK = 2130968821;
		@android.support.annotation.AttrRes
		public static final int attr_dL = 2130968822;
		@android.support.annotation.AttrRes
		public static final int attr_dM = 2130968823;
		@android.support.annotation.AttrRes
		public static final int attr_dN = 2130968824;
		@android.support.annotation.AttrRes
		public static final int attr_dO = 2130968825;
		@android.support.annotation.AttrRes
		public static final int attr_dP = 2130968826;
		@android.support.annotation.AttrRes
		public static final int attr_dQ = 2130968827;
		@android.support.annotation.AttrRes
		public static final int attr_dR = 2130968828;
		@android.support.annotation.AttrRes
		public static final int attr_dS = 2130968829;
		@android.support.annotation.AttrRes
		public static final int attr_dT = 2130968830;
		@android.support.annotation.AttrRes
		public static final int attr_dU = 2130968831;
		@android.support.annotation.AttrRes
		public static final int attr_dV = 2130968832;
		@android.support.annotation.AttrRes
		public static final int attr_dW = 2130968833;
		@android.support.annotation.AttrRes
		public static final int attr_dX = 2130968834;
		@android.support.annotation.AttrRes
		public static final int attr_dY = 2130968835;
		@android.support.annotation.AttrRes
		public static final int attr_dZ = 2130968836;
		@android.support.annotation.AttrRes
		public static final int attr_da = 2130968785;
		@android.support.annotation.AttrRes
		public static final int attr_db = 2130968786;
		@android.support.annotation.AttrRes
		public static final int attr_dc = 2130968787;
		@android.support.annotation.AttrRes
		public static final int attr_dd = 2130968788;
		@android.support.annotation.AttrRes
		public static final int attr_de = 2130968789;
		@android.support.annotation.AttrRes
		public static final int attr_df = 2130968790;
		@android.support.annotation.AttrRes
		public static final int attr_dg = 2130968791;
		@android.support.annotation.AttrRes
		public static final int attr_dh = 2130968792;
		@android.support.annotation.AttrRes
		public static final int attr_di = 2130968793;
		@android.support.annotation.AttrRes
		public static final int attr_dj = 2130968794;
		@android.support.annotation.AttrRes
		public static final int attr_dk = 2130968795;
		@android.support.annotation.AttrRes
		public static final int attr_dl = 2130968796;
		@android.support.annotation.AttrRes
		public static final int attr_dm = 2130968797;
		@android.support.annotation.AttrRes
		public static final int attr_dn = 2130968798;
		@android.support.annotation.AttrRes
		public static final int attr_do = 2130968799;
		@android.support.annotation.AttrRes
		public static final int attr_dp = 2130968800;
		@android.support.annotation.AttrRes
		public static final int attr_dq = 2130968801;
		@android.support.annotation.AttrRes
		public static final int attr_dr = 2130968802;
		@android.support.annotation.AttrRes
		public static final int attr_ds = 2130968803;
		@android.support.annotation.AttrRes
		public static final int attr_dt = 2130968804;
		@android.support.annotation.AttrRes
		public static final int attr_du = 2130968805;
		@android.support.annotation.AttrRes
		public static final int attr_dv = 2130968806;
		@android.support.annotation.AttrRes
		public static final int attr_dw = 2130968807;
		@android.support.annotation.AttrRes
		public static final int attr_dx = 2130968808;
		@android.support.annotation.AttrRes
		public static final int attr_dy = 2130968809;
		@android.support.annotation.AttrRes
		public static final int attr_dz = 2130968810;
		@android.support.annotation.AttrRes
		public static final int attr_e = 2130968581;
		@android.support.annotation.AttrRes
		public static final int attr_eA = 2130968863;
		@android.support.annotation.AttrRes
		public static final int attr_eB = 2130968864;
		@android.support.annotation.AttrRes
		public static final int attr_eC = 2130968865;
		@android.support.annotation.AttrRes
		public static final int attr_eD = 2130968866;
		@android.support.annotation.AttrRes
		public static final int attr_eE = 2130968867;
		@android.support.annotation.AttrRes
		public static final int attr_eF = 2130968868;
		@android.support.annotation.AttrRes
		public static final int attr_eG = 2130968869;
		@android.support.annotation.AttrRes
		public static final int attr_eH = 2130968870;
		@android.support.annotation.AttrRes
		public static final int attr_eI = 2130968871;
		@android.support.annotation.AttrRes
		public static final int attr_eJ = 2130968872;
		@android.support.annotation.AttrRes
		public static final int attr_eK = 2130968873;
		@android.support.annotation.AttrRes
		public static final int attr_eL = 2130968874;
		@android.support.annotation.AttrRes
		public static final int attr_eM = 2130968875;
		@android.support.annotation.AttrRes
		public static final int attr_eN = 2130968876;
		@android.support.annotation.AttrRes
		public static final int attr_eO = 2130968877;
		@android.support.annotation.AttrRes
		public static final int attr_eP = 2130968878;
		@android.support.annotation.AttrRes
		public static final int attr_eQ = 2130968879;
		@android.support.annotation.AttrRes
		public static final int attr_eR = 2130968880;
		@android.support.annotation.AttrRes
		public static final int attr_eS = 2130968881;
		@android.support.annotation.AttrRes
		public static final int attr_eT = 2130968882;
		@android.support.annotation.AttrRes
		public static final int attr_eU = 2130968883;
		@android.support.annotation.AttrRes
		public static final int attr_eV = 2130968884;
		@android.support.annotation.AttrRes
		public static final int attr_eW = 2130968885;
		@android.support.annotation.AttrRes
		public static final int attr_eX = 2130968886;
		@android.support.annotation.AttrRes
		public static final int attr_eY = 2130968887;
		@android.support.annotation.AttrRes
		public static final int attr_eZ = 2130968888;
		@android.support.annotation.AttrRes
		public static final int attr_ea = 2130968837;
		@android.support.annotation.AttrRes
		public static final int attr_eb = 2130968838;
		@android.support.annotation.AttrRes
		public static final int attr_ec = 2130968839;
		@android.support.annotation.AttrRes
		public static final int attr_ed = 2130968840;
		@android.support.annotation.AttrRes
		public static final int attr_ee = 2130968841;
		@android.support.annotation.AttrRes
		public static final int attr_ef = 2130968842;
		@android.support.annotation.AttrRes
		public static final int attr_eg = 2130968843;
		@android.support.annotation.AttrRes
		public static final int attr_eh = 2130968844;
		@android.support.annotation.AttrRes
		public static final int attr_ei = 2130968845;
		@android.support.annotation.AttrRes
		public static final int attr_ej = 2130968846;
		@android.support.annotation.AttrRes
		public static final int attr_ek = 2130968847;
		@android.support.annotation.AttrRes
		public static final int attr_el = 2130968848;
		@android.support.annotation.AttrRes
		public static final int attr_em = 2130968849;
		@android.support.annotation.AttrRes
		public static final int attr_en = 2130968850;
		@android.support.annotation.AttrRes
		public static final int attr_eo = 2130968851;
		@android.support.annotation.AttrRes
		public static final int attr_ep = 2130968852;
		@android.support.annotation.AttrRes
		public static final int attr_eq = 2130968853;
		@android.support.annotation.AttrRes
		public static final int attr_er = 2130968854;
		@android.support.annotation.AttrRes
		public static final int attr_es = 2130968855;
		@android.support.annotation.AttrRes
		public static final int attr_et = 2130968856;
		@android.support.annotation.AttrRes
		public static final int attr_eu = 2130968857;
		@android.support.annotation.AttrRes
		public static final int attr_ev = 2130968858;
		@android.support.annotation.AttrRes
		public static final int attr_ew = 2130968859;
		@android.support.annotation.AttrRes
		public static final int attr_ex = 2130968860;
		@android.support.annotation.AttrRes
		public static final int attr_ey = 2130968861;
		@android.support.annotation.AttrRes
		public static final int attr_ez = 2130968862;
		@android.support.annotation.AttrRes
		public static final int attr_f = 2130968582;
		@android.support.annotation.AttrRes
		public static final int attr_fA = 2130968915;
		@android.support.annotation.AttrRes
		public static final int attr_fB = 2130968916;
		@android.support.annotation.AttrRes
		public static final int attr_fC = 2130968917;
		@android.support.annotation.AttrRes
		public static final int attr_fD = 2130968918;
		@android.support.annotation.AttrRes
		public static final int attr_fE = 2130968919;
		@android.support.annotation.AttrRes
		public static final int attr_fF = 2130968920;
		@android.support.annotation.AttrRes
		public static final int attr_fG = 2130968921;
		@android.support.annotation.AttrRes
		public static final int attr_fH = 2130968922;
		@android.support.annotation.AttrRes
		public static final int attr_fI = 2130968923;
		@android.support.annotation.AttrRes
		public static final int attr_fJ = 2130968924;
		@android.support.annotation.AttrRes
		public static final int attr_fK = 2130968925;
		@android.support.annotation.AttrRes
		public static final int attr_fL = 2130968926;
		@android.support.annotation.AttrRes
		public static final int attr_fM = 2130968927;
		@android.support.annotation.AttrRes
		public static final int attr_fN = 2130968928;
		@android.support.annotation.AttrRes
		public static final int attr_fO = 2130968929;
		@android.support.annotation.AttrRes
		public static final int attr_fP = 2130968930;
		@android.support.annotation.AttrRes
		public static final int attr_fQ = 2130968931;
		@android.support.annotation.AttrRes
		public static final int attr_fR = 2130968932;
		@android.support.annotation.AttrRes
		public static final int attr_fa = 2130968889;
		@android.support.annotation.AttrRes
		public static final int attr_fb = 2130968890;
		@android.support.annotation.AttrRes
		public static final int attr_fc = 2130968891;
		@android.support.annotation.AttrRes
		public static final int attr_fd = 2130968892;
		@android.support.annotation.AttrRes
		public static final int attr_fe = 2130968893;
		@android.support.annotation.AttrRes
		public static final int attr_ff = 2130968894;
		@android.support.annotation.AttrRes
		public static final int attr_fg = 2130968895;
		@android.support.annotation.AttrRes
		public static final int attr_fh = 2130968896;
		@android.support.annotation.AttrRes
		public static final int attr_fi = 2130968897;
		@android.support.annotation.AttrRes
		public static final int attr_fj = 2130968898;
		@android.support.annotation.AttrRes
		public static final int attr_fk = 2130968899;
		@android.support.annotation.AttrRes
		public static final int attr_fl = 2130968900;
		@android.support.annotation.AttrRes
		public static final int attr_fm = 2130968901;
		@android.support.annotation.AttrRes
		public static final int attr_fn = 2130968902;
		@android.support.annotation.AttrRes
		public static final int attr_fo = 2130968903;
		@android.support.annotation.AttrRes
		public static final int attr_fp = 2130968904;
		@android.support.annotation.AttrRes
		public static final int attr_fq = 2130968905;
		@android.support.annotation.AttrRes
		public static final int attr_fr = 2130968906;
		@android.support.annotation.AttrRes
		public static final int attr_fs = 2130968907;
		@android.support.annotation.AttrRes
		public static final int attr_ft = 2130968908;
		@android.support.annotation.AttrRes
		public static final int attr_fu = 2130968909;
		@android.support.annotation.AttrRes
		public static final int attr_fv = 2130968910;
		@android.support.annotation.AttrRes
		public static final int attr_fw = 2130968911;
		@android.support.annotation.AttrRes
		public static final int attr_fx = 2130968912;
		@android.support.annotation.AttrRes
		public static final int attr_fy = 2130968913;
		@android.support.annotation.AttrRes
		public static final int attr_fz = 2130968914;
		@android.support.annotation.AttrRes
		public static final int attr_g = 2130968583;
		@android.support.annotation.AttrRes
		public static final int attr_h = 2130968584;
		@android.support.annotation.AttrRes
		public static final int attr_i = 2130968585;
		@android.support.annotation.AttrRes
		public static final int attr_j = 2130968586;
		@android.support.annotation.AttrRes
		public static final int attr_k = 2130968587;
		@android.support.annotation.AttrRes
		public static final int attr_l = 2130968588;
		@android.support.annotation.AttrRes
		public static final int attr_m = 2130968589;
		@android.support.annotation.AttrRes
		public static final int attr_n = 2130968590;
		@android.support.annotation.AttrRes
		public static final int attr_o = 2130968591;
		@android.support.annotation.AttrRes
		public static final int attr_p = 2130968592;
		@android.support.annotation.AttrRes
		public static final int attr_q = 2130968593;
		@android.support.annotation.AttrRes
		public static final int attr_r = 2130968594;
		@android.support.annotation.AttrRes
		public static final int attr_s = 2130968595;
		@android.support.annotation.AttrRes
		public static final int attr_t = 2130968596;
		@android.support.annotation.AttrRes
		public static final int attr_u = 2130968597;
		@android.support.annotation.AttrRes
		public static final int attr_v = 2130968598;
		@android.support.annotation.AttrRes
		public static final int attr_w = 2130968599;
		@android.support.annotation.AttrRes
		public static final int attr_x = 2130968600;
		@android.support.annotation.AttrRes
		public static final int attr_y = 2130968601;
		@android.support.annotation.AttrRes
		public static final int attr_z = 2130968602;
	}

	public static final class color {
		@ColorRes
		public static final int color_A = 2131099675;
		@ColorRes
		public static final int color_B = 2131099676;
		@ColorRes
		public static final int color_C = 2131099677;
		@ColorRes
		public static final int color_D = 2131099678;
		@ColorRes
		public static final int color_E = 2131099679;
		@ColorRes
		public static final int color_F = 2131099680;
		@ColorRes
		public static final int color_G = 2131099681;
		@ColorRes
		public static final int color_H = 2131099682;
		@ColorRes
		public static final int color_I = 2131099683;
		@ColorRes
		public static final int color_J = 2131099684;
		@ColorRes
		public static final int color_K = 2131099685;
		@ColorRes
		public static final int color_L = 2131099686;
		@ColorRes
		public static final int color_M = 2131099687;
		@ColorRes
		public static final int color_N = 2131099688;
		@ColorRes
		public static final int color_O = 2131099689;
		@ColorRes
		public static final int color_P = 2131099690;
		@ColorRes
		public static final int color_Q = 2131099691;
		@ColorRes
		public static final int color_R = 2131099692;
		@ColorRes
		public static final int color_S = 2131099693;
		@ColorRes
		public static final int color_T = 2131099694;
		@ColorRes
		public static final int color_U = 2131099695;
		@ColorRes
		public static final int color_V = 2131099696;
		@ColorRes
		public static final int color_W = 2131099697;
		@ColorRes
		public static final int color_X = 2131099698;
		@ColorRes
		public static final int color_Y = 2131099699;
		@ColorRes
		public static final int color_Z = 2131099700;
		@ColorRes
		public static final int color_a = 2131099649;
		@ColorRes
		public static final int color_aA = 2131099727;
		@ColorRes
		public static final int color_aB = 2131099728;
		@ColorRes
		public static final int color_aC = 2131099729;
		@ColorRes
		public static final int color_aD = 2131099730;
		@ColorRes
		public static final int color_aE = 2131099731;
		@ColorRes
		public static final int color_aF = 2131099732;
		@ColorRes
		public static final int color_aG = 2131099733;
		@ColorRes
		public static final int color_aH = 2131099734;
		@ColorRes
		public static final int color_aI = 2131099735;
		@ColorRes
		public static final int color_aJ = 2131099736;
		@ColorRes
		public static final int color_aK = 2131099737;
		@ColorRes
		public static final int color_aL = 2131099738;
		@ColorRes
		public static final int color_aM = 2131099739;
		@ColorRes
		public static final int color_aN = 2131099740;
		@ColorRes
		public static final int color_aO = 2131099741;
		@ColorRes
		public static final int color_aP = 2131099742;
		@ColorRes
		public static final int color_aQ = 2131099743;
		@ColorRes
		public static final int color_aR = 2131099744;
		@ColorRes
		public static final int color_aS = 2131099745;
		@ColorRes
		public static final int color_aT = 2131099746;
		@ColorRes
		public static final int color_aU = 2131099747;
		@ColorRes
		public static final int color_aV = 2131099748;
		@ColorRes
		public static final int color_aW = 2131099749;
		@ColorRes
		public static final int color_aX = 2131099750;
		@ColorRes
		public static final int color_aY = 2131099751;
		@ColorRes
		public static final int color_aZ = 2131099752;
		@ColorRes
		public static final int color_aa = 2131099701;
		@ColorRes
		public static final int color_ab = 2131099702;
		@ColorRes
		public static final int color_ac = 2131099703;
		@ColorRes
		public static final int color_ad = 2131099704;
		@ColorRes
		public static final int color_ae = 2131099705;
		@ColorRes
		public static final int color_af = 2131099706;
		@ColorRes
		public static final int color_ag = 2131099707;
		@ColorRes
		public static final int color_ah = 2131099708;
		@ColorRes
		public static final int color_ai = 2131099709;
		@ColorRes
		public static final int color_aj = 2131099710;
		@ColorRes
		public static final int color_ak = 2131099711;
		@ColorRes
		public static final int color_al = 2131099712;
		@ColorRes
		public static final int color_am = 2131099713;
		@ColorRes
		public static final int color_an = 2131099714;
		@ColorRes
		public static final int color_ao = 2131099715;
		@ColorRes
		public static final int color_ap = 2131099716;
		@ColorRes
		public static final int color_aq = 2131099717;
		@ColorRes
		public static final int color_ar = 2131099718;
		@ColorRes
		public static final int color_as = 2131099719;
		@ColorRes
		public static final int color_at = 2131099720;
		@ColorRes
		public static final int color_au = 2131099721;
		@ColorRes
		public static final int color_av = 2131099722;
		@ColorRes
		public static final int color_aw = 2131099723;
		@ColorRes
		public static final int color_ax = 2131099724;
		@ColorRes
		public static final int color_ay = 2131099725;
		@ColorRes
		public static final int color_az = 2131099726;
		@ColorRes
		public static final int color_b = 2131099650;
		@ColorRes
		public static final int color_bA = 2131099779;
		@ColorRes
		public static final int color_bB = 2131099780;
		@ColorRes
		public static final int color_bC = 2131099781;
		@ColorRes
		public static final int color_bD = 2131099782;
		@ColorRes
		public static final int color_bE = 2131099783;
		@ColorRes
		public static final int color_bF = 2131099784;
		@ColorRes
		public static final int color_bG = 2131099785;
		@ColorRes
		public static final int color_bH = 2131099786;
		@ColorRes
		public static final int color_bI = 2131099787;
		@ColorRes
		public static final int color_bJ = 2131099788;
		@ColorRes
		public static final int color_bK = 2131099789;
		@ColorRes
		public static final int color_bL = 2131099790;
		@ColorRes
		public static final int color_bM = 2131099791;
		@ColorRes
		public static final int color_bN = 2131099792;
		@ColorRes
		public static final int color_bO = 2131099793;
		@ColorRes
		public static final int color_bP = 2131099794;
		@ColorRes
		public static final int color_bQ = 2131099795;
		@ColorRes
		public static final int color_bR = 2131099796;
		@ColorRes
		public static final int color_bS = 2131099797;
		@ColorRes
		public static final int color_bT = 2131099798;
		@ColorRes
		public static final int color_bU = 2131099799;
		@ColorRes
		public static final int color_bV = 2131099800;
		@ColorRes
		public static final int color_bW = 2131099801;
		@ColorRes
		public static final int color_bX = 2131099802;
		@ColorRes
		public static final int color_bY = 2131099803;
		@ColorRes
		public static final int color_bZ = 2131099804;
		@ColorRes
		public static final int color_ba = 2131099753;
		@ColorRes
		public static final int color_bb = 2131099754;
		@ColorRes
		public static final int color_bc = 2131099755;
		@ColorRes
		public static final int color_bd = 2131099756;
		@ColorRes
		public static final int color_be = 2131099757;
		@ColorRes
		public static final int color_bf = 2131099758;
		@ColorRes
		public static final int color_bg = 2131099759;
		@ColorRes
		public static final int color_bh = 2131099760;
		@ColorRes
		public static final int color_bi = 2131099761;
		@ColorRes
		public static final int color_bj = 2131099762;
		@ColorRes
		public static final int color_bk = 2131099763;
		@ColorRes
		public static final int color_bl = 2131099764;
		@ColorRes
		public static final int color_bm = 2131099765;
		@ColorRes
		public static final int color_bn = 2131099766;
		@ColorRes
		public static final int color_bo = 2131099767;
		@ColorRes
		public static final int color_bp = 2131099768;
		@ColorRes
		public static final int color_bq = 2131099769;
		@ColorRes
		public static final int color_br = 2131099770;
		@ColorRes
		public static final int color_bs = 2131099771;
		@ColorRes
		public static final int color_bt = 2131099772;
		@ColorRes
		public static final int color_bu = 2131099773;
		@ColorRes
		public static final int color_bv = 2131099774;
		@ColorRes
		public static final int color_bw = 2131099775;
		@ColorRes
		public static final int color_bx = 2131099776;
		@ColorRes
		public static final int color_by = 2131099777;
		@ColorRes
		public static final int color_bz = 2131099778;
		@ColorRes
		public static final int color_c = 2131099651;
		@ColorRes
		public static final int color_cA = 2131099831;
		@ColorRes
		public static final int color_cB = 2131099832;
		@ColorRes
		public static final int color_cC = 2131099833;
		@ColorRes
		public static final int color_cD = 2131099834;
		@ColorRes
		public static final int color_cE = 2131099835;
		@ColorRes
		public static final int color_cF = 2131099836;
		@ColorRes
		public static final int color_cG = 2131099837;
		@ColorRes
		public static final int color_cH = 2131099838;
		@ColorRes
		public static final int color_cI = 2131099839;
		@ColorRes
		public static final int color_cJ = 2131099840;
		@ColorRes
		public static final int color_cK = 2131099841;
		@ColorRes
		public static final int color_cL = 2131099842;
		@ColorRes
		public static final int color_cM = 2131099843;
		@ColorRes
		public static final int color_cN = 2131099844;
		@ColorRes
		public static final int color_cO = 2131099845;
		@ColorRes
		public static final int color_cP = 2131099846;
		@ColorRes
		public static final int color_cQ = 2131099847;
		@ColorRes
		public static final int color_cR = 2131099848;
		@ColorRes
		public static final int color_cS = 2131099849;
		@ColorRes
		public static final int color_cT = 2131099850;
		@ColorRes
		public static final int color_cU = 2131099851;
		@ColorRes
		public static final int color_cV = 2131099852;
		@ColorRes
		public static final int color_cW = 2131099853;
		@ColorRes
		public static final int color_cX = 2131099854;
		@ColorRes
		public static final int color_cY = 2131099855;
		@ColorRes
		public static final int color_cZ = 2131099856;
		@ColorRes
		public static final int color_ca = 2131099805;
		@ColorRes
		public static final int color_cb = 2131099806;
		@ColorRes
		public static final int color_cc = 2131099807;
		@ColorRes
		public static final int color_cd = 2131099808;
		@ColorRes
		public static final int color_ce = 2131099809;
		@ColorRes
		public static final int color_cf = 2131099810;
		@ColorRes
		public static final int color_cg = 2131099811;
		@ColorRes
		public static final int color_ch = 2131099812;
		@ColorRes
		public static final int color_ci = 2131099813;
		@ColorRes
		public static final int color_cj = 2131099814;
		@ColorRes
		public static final int color_ck = 2131099815;
		@ColorRes
		public static final int color_cl = 2131099816;
		@ColorRes
		public static final int color_cm = 2131099817;
		@ColorRes
		public static final int color_cn = 2131099818;
		@ColorRes
		public static final int color_co = 2131099819;
		@ColorRes
		public static final int color_cp = 2131099820;
		@ColorRes
		public static final int color_cq = 2131099821;
		@ColorRes
		public static final int color_cr = 2131099822;
		@ColorRes
		public static final int color_cs = 2131099823;
		@ColorRes
		public static final int color_ct = 2131099824;
		@ColorRes
		public static final int color_cu = 2131099825;
		@ColorRes
		public static final int color_cv = 2131099826;
		@ColorRes
		public static final int color_cw = 2131099827;
		@ColorRes
		public static final int color_cx = 2131099828;
		@ColorRes
		public static final int color_cy = 2131099829;
		@ColorRes
		public static final int color_cz = 2131099830;
		@ColorRes
		public static final int color_d = 2131099652;
		@ColorRes
		public static final int color_da = 2131099857;
		@ColorRes
		public static final int color_db = 2131099858;
		@ColorRes
		public static final int color_dc = 2131099859;
		@ColorRes
		public static final int color_dd = 2131099860;
		@ColorRes
		public static final int color_de = 2131099861;
		@ColorRes
		public static final int color_df = 2131099862;
		@ColorRes
		public static final int color_dg = 2131099863;
		@ColorRes
		public static final int color_dh = 2131099864;
		@ColorRes
		public static final int color_di = 2131099865;
		@ColorRes
		public static final int color_dj = 2131099866;
		@ColorRes
		public static final int color_dk = 2131099867;
		@ColorRes
		public static final int color_dl = 2131099868;
		@ColorRes
		public static final int color_dm = 2131099869;
		@ColorRes
		public static final int color_dn = 2131099870;
		@ColorRes
		public static final int color_do = 2131099871;
		@ColorRes
		public static final int color_dp = 2131099872;
		@ColorRes
		public static final int color_dq = 2131099873;
		@ColorRes
		public static final int color_dr = 2131099874;
		@ColorRes
		public static final int color_ds = 2131099875;
		@ColorRes
		public static final int color_dt = 2131099876;
		@ColorRes
		public static final int color_du = 2131099877;
		@ColorRes
		public static final int color_dv = 2131099878;
		@ColorRes
		public static final int color_dw = 2131099879;
		@ColorRes
		public static final int color_dx = 2131099880;
		@ColorRes
		public static final int color_dy = 2131099881;
		@ColorRes
		public static final int color_dz = 2131099882;
		@ColorRes
		public static final int color_e = 2131099653;
		@ColorRes
		public static final int color_f = 2131099654;
		@ColorRes
		public static final int color_g = 2131099655;
		@ColorRes
		public static final int color_h = 2131099656;
		@ColorRes
		public static final int color_i = 2131099657;
		@ColorRes
		public static final int color_j = 2131099658;
		@ColorRes
		public static final int color_k = 2131099659;
		@ColorRes
		public static final int color_l = 2131099660;
		@ColorRes
		public static final int color_m = 2131099661;
		@ColorRes
		public static final int color_n = 2131099662;
		@ColorRes
		public static final int color_o = 2131099663;
		@ColorRes
		public static final int color_p = 2131099664;
		@ColorRes
		public static final int color_q = 2131099665;
		@ColorRes
		public static final int color_r = 2131099666;
		@ColorRes
		public static final int color_s = 2131099667;
		@ColorRes
		public static final int color_t = 2131099668;
		@ColorRes
		public static final int color_u = 2131099669;
		@ColorRes
		public static final int color_v = 2131099670;
		@ColorRes
		public static final int color_w = 2131099671;
		@ColorRes
		public static final int color_x = 2131099672;
		@ColorRes
		public static final int color_y = 2131099673;
		@ColorRes
		public static final int color_z = 2131099674;
	}

	public static final class bool {
		@android.support.annotation.BoolRes
		public static final int bool_a = 2131034113;
		@android.support.annotation.BoolRes
		public static final int bool_b = 2131034114;
		@android.support.annotation.BoolRes
		public static final int bool_c = 2131034115;
		@android.support.annotation.BoolRes
		public static final int bool_d = 2131034116;
		@android.support.annotation.BoolRes
		public static final int bool_e = 2131034117;
	}

	public static final class dimen {
		@DimenRes
		public static final int dimen_A = 2131230747;
		@DimenRes
		public static final int dimen_B = 2131230748;
		@DimenRes
		public static final int dimen_C = 2131230749;
		@DimenRes
		public static final int dimen_D = 2131230750;
		@DimenRes
		public static final int dimen_E = 2131230751;
		@DimenRes
		public static final int dimen_F = 2131230752;
		@DimenRes
		public static final int dimen_G = 2131230753;
		@DimenRes
		public static final int dimen_H = 2131230754;
		@DimenRes
		public static final int dimen_I = 2131230755;
		@DimenRes
		public static final int dimen_J = 2131230756;
		@DimenRes
		public static final int dimen_K = 2131230757;
		@DimenRes
		public static final int dimen_L = 2131230758;
		@DimenRes
		public static final int dimen_M = 2131230759;
		@DimenRes
		public static final int dimen_N = 2131230760;
		@DimenRes
		public static final int dimen_O = 2131230761;
		@DimenRes
		public static final int dimen_P = 2131230762;
		@DimenRes
		public static final int dimen_Q = 2131230763;
		@DimenRes
		public static final int dimen_R = 2131230764;
		@DimenRes
		public static final int dimen_S = 2131230765;
		@DimenRes
		public static final int dimen_T = 2131230766;
		@DimenRes
		public static final int dimen_U = 2131230767;
		@DimenRes
		public static final int dimen_V = 2131230768;
		@DimenRes
		public static final int dimen_W = 2131230769;
		@DimenRes
		public static final int dimen_X = 2131230770;
		@DimenRes
		public static final int dimen_Y = 2131230771;
		@DimenRes
		public static final int dimen_Z = 2131230772;
		@DimenRes
		public static final int dimen_a = 2131230721;
		@DimenRes
		public static final int dimen_aA = 2131230799;
		@DimenRes
		public static final int dimen_aB = 2131230800;
		@DimenRes
		public static final int dimen_aC = 2131230801;
		@DimenRes
		public static final int dimen_aD = 2131230802;
		@DimenRes
		public static final int dimen_aE = 2131230803;
		@DimenRes
		public static final int dimen_aF = 2131230804;
		@DimenRes
		public static final int dimen_aG = 2131230805;
		@DimenRes
		public static final int dimen_aH = 2131230806;
		@DimenRes
		public static final int dimen_aI = 2131230807;
		@DimenRes
		public static final int dimen_aJ = 2131230808;
		@DimenRes
		public static final int dimen_aK = 2131230809;
		@DimenRes
		public static final int dimen_aL = 2131230810;
		@DimenRes
		public static final int dimen_aM = 2131230811;
		@DimenRes
		public static final int dimen_aN = 2131230812;
		@DimenRes
		public static final int dimen_aO = 2131230813;
		@DimenRes
		public static final int dimen_aP = 2131230814;
		@DimenRes
		public static final int dimen_aQ = 2131230815;
		@DimenRes
		public static final int dimen_aR = 2131230816;
		@DimenRes
		public static final int dimen_aS = 2131230817;
		@DimenRes
		public static final int dimen_aT = 2131230818;
		@DimenRes
		public static final int dimen_aU = 2131230819;
		@DimenRes
		public static final int dimen_aV = 2131230820;
		@DimenRes
		public static final int dimen_aW = 2131230821;
		@DimenRes
		public static final int dimen_aX = 2131230822;
		@DimenRes
		public static final int dimen_aY = 2131230823;
		@DimenRes
		public static final int dimen_aZ = 2131230824;
		@DimenRes
		public static final int dimen_aa = 2131230773;
		@DimenRes
		public static final int dimen_ab = 2131230774;
		@DimenRes
		public static final int dimen_ac = 2131230775;
		@DimenRes
		public static final int dimen_ad = 2131230776;
		@DimenRes
		public static final int dimen_ae = 2131230777;
		@DimenRes
		public static final int dimen_af = 2131230778;
		@DimenRes
		public static final int dimen_ag = 2131230779;
		@DimenRes
		public static final int dimen_ah = 2131230780;
		@DimenRes
		public static final int dimen_ai = 2131230781;
		@DimenRes
		public static final int dimen_aj = 2131230782;
		@DimenRes
		public static final int dimen_ak = 2131230783;
		@DimenRes
		public static final int dimen_al = 2131230784;
		@DimenRes
		public static final int dimen_am = 2131230785;
		@DimenRes
		public static final int dimen_an = 2131230786;
		@DimenRes
		public static final int dimen_ao = 2131230787;
		@DimenRes
		public static final int dimen_ap = 2131230788;
		@DimenRes
		public static final int dimen_aq = 2131230789;
		@DimenRes
		public static final int dimen_ar = 2131230790;
		@DimenRes
		public static final int dimen_as = 2131230791;
		@DimenRes
		public static final int dimen_at = 2131230792;
		@DimenRes
		public static final int dimen_au = 2131230793;
		@DimenRes
		public static final int dimen_av = 2131230794;
		@DimenRes
		public static final int dimen_aw = 2131230795;
		@DimenRes
		public static final int dimen_ax = 2131230796;
		@DimenRes
		public static final int dimen_ay = 2131230797;
		@DimenRes
		public static final int dimen_az = 2131230798;
		@DimenRes
		public static final int dimen_b = 2131230722;
		@DimenRes
		public static final int dimen_bA = 2131230851;
		@DimenRes
		public static final int dimen_bB = 2131230852;
		@DimenRes
		public static final int dimen_bC = 2131230853;
		@DimenRes
		public static final int dimen_bD = 2131230854;
		@DimenRes
		public static final int dimen_bE = 2131230855;
		@DimenRes
		public static final int dimen_bF = 2131230856;
		@DimenRes
		public static final int dimen_bG = 2131230857;
		@DimenRes
		public static final int dimen_bH = 2131230858;
		@DimenRes
		public static final int dimen_bI = 2131230859;
		@DimenRes
		public static final int dimen_bJ = 2131230860;
		@DimenRes
		public static final int dimen_bK = 2131230861;
		@DimenRes
		public static final int dimen_bL = 2131230862;
		@DimenRes
		public static final int dimen_bM = 2131230863;
		@DimenRes
		public static final int dimen_bN = 2131230864;
		@DimenRes
		public static final int dimen_bO = 2131230865;
		@DimenRes
		public static final int dimen_bP = 2131230866;
		@DimenRes
		public static final int dimen_bQ = 2131230867;
		@DimenRes
		public static final int dimen_bR = 2131230868;
		@DimenRes
		public static final int dimen_bS = 2131230869;
		@DimenRes
		public static final int dimen_bT = 2131230870;
		@DimenRes
		public static final int dimen_bU = 2131230871;
		@DimenRes
		public static final int dimen_bV = 2131230872;
		@DimenRes
		public static final int dimen_bW = 2131230873;
		@DimenRes
		public static final int dimen_bX = 2131230874;
		@DimenRes
		public static final int dimen_bY = 2131230875;
		@DimenRes
		public static final int dimen_bZ = 2131230876;
		@DimenRes
		public static final int dimen_ba = 2131230825;
		@DimenRes
		public static final int dimen_bb = 2131230826;
		@DimenRes
		public static final int dimen_bc = 2131230827;
		@DimenRes
		public static final int dimen_bd = 2131230828;
		@DimenRes
		public static final int dimen_be = 2131230829;
		@DimenRes
		public static final int dimen_bf = 2131230830;
		@DimenRes
		public static final int dimen_bg = 2131230831;
		@DimenRes
		public static final int dimen_bh = 2131230832;
		@DimenRes
		public static final int dimen_bi = 2131230833;
		@DimenRes
		public static final int dimen_bj = 2131230834;
		@DimenRes
		public static final int dimen_bk = 2131230835;
		@DimenRes
		public static final int dimen_bl = 2131230836;
		@DimenRes
		public static final int dimen_bm = 2131230837;
		@DimenRes
		public static final int dimen_bn = 2131230838;
		@DimenRes
		public static final int dimen_bo = 2131230839;
		@DimenRes
		public static final int dimen_bp = 2131230840;
		@DimenRes
		public static final int dimen_bq = 2131230841;
		@DimenRes
		public static final int dimen_br = 2131230842;
		@DimenRes
		public static final int dimen_bs = 2131230843;
		@DimenRes
		public static final int dimen_bt = 2131230844;
		@DimenRes
		public static final int dimen_bu = 2131230845;
		@DimenRes
		public static final int dimen_bv = 2131230846;
		@DimenRes
		public static final int dimen_bw = 2131230847;
		@DimenRes
		public static final int dimen_bx = 2131230848;
		@DimenRes
		public static final int dimen_by = 2131230849;
		@DimenRes
		public static final int dimen_bz = 2131230850;
		@DimenRes
		public static final int dimen_c = 2131230723;
		@DimenRes
		public static final int dimen_cA = 2131230903;
		@DimenRes
		public static final int dimen_cB = 2131230904;
		@DimenRes
		public static final int dimen_cC = 2131230905;
		@DimenRes
		public static final int dimen_cD = 2131230906;
		@DimenRes
		public static final int dimen_cE = 2131230907;
		@DimenRes
		public static final int dimen_cF = 2131230908;
		@DimenRes
		public static final int dimen_cG = 2131230909;
		@DimenRes
		public static final int dimen_cH = 2131230910;
		@DimenRes
		public static final int dimen_cI = 2131230911;
		@DimenRes
		public static final int dimen_cJ = 2131230912;
		@DimenRes
		public static final int dimen_cK = 2131230913;
		@DimenRes
		public static final int dimen_cL = 2131230914;
		@DimenRes
		public static final int dimen_cM = 2131230915;
		@DimenRes
		public static final int dimen_cN = 2131230916;
		@DimenRes
		public static final int dimen_cO = 2131230917;
		@DimenRes
		public static final int dimen_cP = 2131230918;
		@DimenRes
		public static final int dimen_cQ = 2131230919;
		@DimenRes
		public static final int dimen_cR = 2131230920;
		@DimenRes
		public static final int dimen_cS = 2131230921;
		@DimenRes
		public static final int dimen_cT = 2131230922;
		@DimenRes
		public static final int dimen_cU = 2131230923;
		@DimenRes
		public static final int dimen_cV = 2131230924;
		@DimenRes
		public static final int dimen_cW = 2131230925;
		@DimenRes
		public static final int dimen_cX = 2131230926;
		@DimenRes
		public static final int dimen_cY = 2131230927;
		@DimenRes
		public static final int dimen_cZ = 2131230928;
		@DimenRes
		public static final int dimen_ca = 2131230877;
		@DimenRes
		public static final int dimen_cb = 2131230878;
		@DimenRes
		public static final int dimen_cc = 2131230879;
		@DimenRes
		public static final int dimen_cd = 2131230880;
		@DimenRes
		public static final int dimen_ce = 2131230881;
		@DimenRes
		public static final int dimen_cf = 2131230882;
		@DimenRes
		public static final int dimen_cg = 2131230883;
		@DimenRes
		public static final int dimen_ch = 2131230884;
		@DimenRes
		public static final int dimen_ci = 2131230885;
		@DimenRes
		public static final int dimen_cj = 2131230886;
		@DimenRes
		public static final int dimen_ck = 2131230887;
		@DimenRes
		public static final int dimen_cl = 2131230888;
		@DimenRes
		public static final int dimen_cm = 2131230889;
		@DimenRes
		public static final int dimen_cn = 2131230890;
		@DimenRes
		public static final int dimen_co = 2131230891;
		@DimenRes
		public static final int dimen_cp = 2131230892;
		@DimenRes
		public static final int dimen_cq = 2131230893;
		@DimenRes
		public static final int dimen_cr = 2131230894;
		@DimenRes
		public static final int dimen_cs = 2131230895;
		@DimenRes
		public static final int dimen_ct = 2131230896;
		@DimenRes
		public static final int dimen_cu = 2131230897;
		@DimenRes
		public static final int dimen_cv = 2131230898;
		@DimenRes
		public static final int dimen_cw = 2131230899;
		@DimenRes
		public static final int dimen_cx = 2131230900;
		@DimenRes
		public static final int dimen_cy = 2131230901;
		@DimenRes
		public static final int dimen_cz = 2131230902;
		@DimenRes
		public static final int dimen_d = 2131230724;
		@DimenRes
		public static final int dimen_dA = 2131230955;
		@DimenRes
		public static final int dimen_dB = 2131230956;
		@DimenRes
		public static final int dimen_dC = 2131230957;
		@DimenRes
		public static final int dimen_dD = 2131230958;
		@DimenRes
		public static final int dimen_dE = 2131230959;
		@DimenRes
		public static final int dimen_dF = 2131230960;
		@DimenRes
		public static final int dimen_dG = 2131230961;
		@DimenRes
		public static final int dimen_dH = 2131230962;
		@DimenRes
		public static final int dimen_dI = 2131230963;
		@DimenRes
		public static final int dimen_dJ = 2131230964;
		@DimenRes
		public static final int dimen_dK = 2131230965;
		@DimenRes
		public static final int dimen_dL = 2131230966;
		@DimenRes
		public static final int dimen_dM = 2131230967;
		@DimenRes
		public static final int dimen_dN = 2131230968;
		@DimenRes
		public static final int dimen_dO = 2131230969;
		@DimenRes
		public static final int dimen_dP = 2131230970;
		@DimenRes
		public static final int dimen_dQ = 2131230971;
		@DimenRes
		public static final int dimen_dR = 2131230972;
		@DimenRes
		public static final int dimen_dS = 2131230973;
		@DimenRes
		public static final int dimen_dT = 2131230974;
		@DimenRes
		public static final int dimen_dU = 2131230975;
		@DimenRes
		public static final int dimen_dV = 2131230976;
		@DimenRes
		public static final int dimen_dW = 2131230977;
		@DimenRes
		public static final int dimen_dX = 2131230978;
		@DimenRes
		public static final int dimen_dY = 2131230979;
		@DimenRes
		public static final int dimen_dZ = 2131230980;
		@DimenRes
		public static final int dimen_da = 2131230929;
		@DimenRes
		public static final int dimen_db = 2131230930;
		@DimenRes
		public static final int dimen_dc = 2131230931;
		@DimenRes
		public static final int dimen_dd = 2131230932;
		@DimenRes
		public static final int dimen_de = 2131230933;
		@DimenRes
		public static final int dimen_df = 2131230934;
		@DimenRes
		public static final int dimen_dg = 2131230935;
		@DimenRes
		public static final int dimen_dh = 2131230936;
		@DimenRes
		public static final int dimen_di = 2131230937;
		@DimenRes
		public static final int dimen_dj = 2131230938;
		@DimenRes
		public static final int dimen_dk = 2131230939;
		@DimenRes
		public static final int dimen_dl = 2131230940;
		@DimenRes
		public static final int dimen_dm = 2131230941;
		@DimenRes
		public static final int dimen_dn = 2131230942;
		@DimenRes
		public static final int dimen_do = 2131230943;
		@DimenRes
		public static final int dimen_dp = 2131230944;
		@DimenRes
		public static final int dimen_dq = 2131230945;
		@DimenRes
		public static final int dimen_dr = 2131230946;
		@DimenRes
		public static final int dimen_ds = 2131230947;
		@DimenRes
		public static final int dimen_dt = 2131230948;
		@DimenRes
		public static final int dimen_du = 2131230949;
		@DimenRes
		public static final int dimen_dv = 2131230950;
		@DimenRes
		public static final int dimen_dw = 2131230951;
		@DimenRes
		public static final int dimen_dx = 2131230952;
		@DimenRes
		public static final int dimen_dy = 2131230953;
		@DimenRes
		public static final int dimen_dz = 2131230954;
		@DimenRes
		public static final int dimen_e = 2131230725;
		@DimenRes
		public static final int dimen_eA = 2131231007;
		@DimenRes
		public static final int dimen_eB = 2131231008;
		@DimenRes
		public static final int dimen_eC = 2131231009;
		@DimenRes
		public static final int dimen_eD = 2131231010;
		@DimenRes
		public static final int dimen_eE = 2131231011;
		@DimenRes
		public static final int dimen_eF = 2131231012;
		@DimenRes
		public static final int dimen_eG = 2131231013;
		@DimenRes
		public static final int dimen_eH = 2131231014;
		@DimenRes
		public static final int dimen_eI = 2131231015;
		@DimenRes
		public static final int dimen_eJ = 2131231016;
		@DimenRes
		public static final int dimen_eK = 2131231017;
		@DimenRes
		public static final int dimen_eL = 2131231018;
		@DimenRes
		public static final int dimen_eM = 2131231019;
		@DimenRes
		public static final int dimen_eN = 2131231020;
		@DimenRes
		public static final int dimen_eO = 2131231021;
		@DimenRes
		public static final int dimen_eP = 2131231022;
		@DimenRes
		public static final int dimen_eQ = 2131231023;
		@DimenRes
		public static final int dimen_eR = 2131231024;
		@DimenRes
		public static final int dimen_eS = 2131231025;
		@DimenRes
		public static final int dimen_eT = 2131231026;
		@DimenRes
		public static final int dimen_eU = 2131231027;
		@DimenRes
		public static final int dimen_eV = 2131231028;
		@DimenRes
		public static final int dimen_eW = 2131231029;
		@DimenRes
		public static final int dimen_eX = 2131231030;
		@DimenRes
		public static final int dimen_eY = 2131231031;
		@DimenRes
		public static final int dimen_eZ = 2131231032;
		@DimenRes
		public static final int dimen_ea = 2131230981;
		@DimenRes
		public static final int dimen_eb = 2131230982;
		@DimenRes
		public static final int dimen_ec = 2131230983;
		@DimenRes
		public static final int dimen_ed = 2131230984;
		@DimenRes
		public static final int dimen_ee = 2131230985;
		@DimenRes
		public static final int dimen_ef = 2131230986;
		@DimenRes
		public static final int dimen_eg = 2131230987;
		@DimenRes
		public static final int dimen_eh = 2131230988;
		@DimenRes
		public static final int dimen_ei = 2131230989;
		@DimenRes
		public static final int dimen_ej = 2131230990;
		@DimenRes
		public static final int dimen_ek = 2131230991;
		@DimenRes
		public static final int dimen_el = 2131230992;
		@DimenRes
		public static final int dimen_em = 2131230993;
		@DimenRes
		public static final int dimen_en = 2131230994;
		@DimenRes
		public static final int dimen_eo = 2131230995;
		@DimenRes
		public static final int dimen_ep = 2131230996;
		@DimenRes
		public static final int dimen_eq = 2131230997;
		@DimenRes
		public static final int dimen_er = 2131230998;
		@DimenRes
		public static final int dimen_es = 2131230999;
		@DimenRes
		public static final int dimen_et = 2131231000;
		@DimenRes
		public static final int dimen_eu = 2131231001;
		@DimenRes
		public static final int dimen_ev = 2131231002;
		@DimenRes
		public static final int dimen_ew = 2131231003;
		@DimenRes
		public static final int dimen_ex = 2131231004;
		@DimenRes
		public static final int dimen_ey = 2131231005;
		@DimenRes
		public static final int dimen_ez = 2131231006;
		@DimenRes
		public static final int dimen_f = 2131230726;
		@DimenRes
		public static final int dimen_fA = 2131231059;
		@DimenRes
		public static final int dimen_fB = 2131231060;
		@DimenRes
		public static final int dimen_fC = 2131231061;
		@DimenRes
		public static final int dimen_fD = 2131231062;
		@DimenRes
		public static final int dimen_fE = 2131231063;
		@DimenRes
		public static final int dimen_fF = 2131231064;
		@DimenRes
		public static final int dimen_fG = 2131231065;
		@DimenRes
		public static final int dimen_fH = 2131231066;
		@DimenRes
		public static final int dimen_fI = 2131231067;
		@DimenRes
		public static final int dimen_fJ = 2131231068;
		@DimenRes
		public static final int dimen_fK = 2131231069;
		@DimenRes
		public static final int dimen_fL = 2131231070;
		@DimenRes
		public static final int dimen_fM = 2131231071;
		@DimenRes
		public static final int dimen_fN = 2131231072;
		@DimenRes
		public static final int dimen_fO = 2131231073;
		@DimenRes
		public static final int dimen_fP = 2131231074;
		@DimenRes
		public static final int dimen_fQ = 2131231075;
		@DimenRes
		public static final int dimen_fR = 2131231076;
		@DimenRes
		public static final int dimen_fS = 2131231077;
		@DimenRes
		public static final int dimen_fT = 2131231078;
		@DimenRes
		public static final int dimen_fU = 2131231079;
		@DimenRes
		public static final int dimen_fV = 2131231080;
		@DimenRes
		public static final int dimen_fW = 2131231081;
		@DimenRes
		public static final int dimen_fX = 2131231082;
		@DimenRes
		public static final int dimen_fY = 2131231083;
		@DimenRes
		public static final int dimen_fZ = 2131231084;
		@DimenRes
		public static final int dimen_fa = 2131231033;
		@DimenRes
		public static final int dimen_fb = 2131231034;
		@DimenRes
		public static final int dimen_fc = 2131231035;
		@DimenRes
		public static final int dimen_fd = 2131231036;
		@DimenRes
		public static final int dimen_fe = 2131231037;
		@DimenRes
		public static final int dimen_ff = 2131231038;
		@DimenRes
		public static final int dimen_fg = 2131231039;
		@DimenRes
		public static final int dimen_fh = 2131231040;
		@DimenRes
		public static final int dimen_fi = 2131231041;
		@DimenRes
		public static final int dimen_fj = 2131231042;
		@DimenRes
		public static final int dimen_fk = 2131231043;
		@DimenRes
		public static final int dimen_fl = 2131231044;
		@DimenRes
		public static final int dimen_fm = 2131231045;
		@DimenRes
		public static final int dimen_fn = 2131231046;
		@DimenRes
		public static final int dimen_fo = 2131231047;
		@DimenRes
		public static final int dimen_fp = 2131231048;
		@DimenRes
		public static final int dimen_fq = 2131231049;
		@DimenRes
		public static final int dimen_fr = 2131231050;
		@DimenRes
		public static final int dimen_fs = 2131231051;
		@DimenRes
		public static final int dimen_ft = 2131231052;
		@DimenRes
		public static final int dimen_fu = 2131231053;
		@DimenRes
		public static final int dimen_fv = 2131231054;
		@DimenRes
		public static final int dimen_fw = 2131231055;
		@DimenRes
		public static final int dimen_fx = 2131231056;
		@DimenRes
		public static final int dimen_fy = 2131231057;
		@DimenRes
		public static final int dimen_fz = 2131231058;
		@DimenRes
		public static final int dimen_g = 2131230727;
		@DimenRes
		public static final int dimen_gA = 2131231111;
		@DimenRes
		public static final int dimen_gB = 2131231112;
		@DimenRes
		public static final int dimen_gC = 2131231113;
		@DimenRes
		public static final int dimen_gD = 2131231114;
		@DimenRes
		public static final int dimen_gE = 2131231115;
		@DimenRes
		public static final int dimen_gF = 2131231116;
		@DimenRes
		public static final int dimen_gG = 2131231117;
		@DimenRes
		public static final int dimen_gH = 2131231118;
		@DimenRes
		public static final int dimen_gI = 2131231119;
		@DimenRes
		public static final int dimen_gJ = 2131231120;
		@DimenRes
		public static final int dimen_gK = 2131231121;
		@DimenRes
		public static final int dimen_gL = 2131231122;
		@DimenRes
		public static final int dimen_gM = 2131231123;
		@DimenRes
		public static final int dimen_gN = 2131231124;
		@DimenRes
		public static final int dimen_gO = 2131231125;
		@DimenRes
		public static final int dimen_gP = 2131231126;
		@DimenRes
		public static final int dimen_gQ = 2131231127;
		@DimenRes
		public static final int dimen_gR = 2131231128;
		@DimenRes
		public static final int dimen_gS = 2131231129;
		@DimenRes
		public static final int dimen_gT = 2131231130;
		@DimenRes
		public static final int dimen_gU = 2131231131;
		@DimenRes
		public static final int dimen_gV = 2131231132;
		@DimenRes
		public static final int dimen_gW = 2131231133;
		@DimenRes
		public static final int dimen_gX = 2131231134;
		@DimenRes
		public static final int dimen_gY = 2131231135;
		@DimenRes
		public static final int dimen_gZ = 2131231136;
		@DimenRes
		public static final int dimen_ga = 2131231085;
		@DimenRes
		public static final int dimen_gb = 2131231086;
		@DimenRes
		public static final int dimen_gc = 2131231087;
		@DimenRes
		public static final int dimen_gd = 2131231088;
		@DimenRes
		public static final int dimen_ge = 2131231089;
		@DimenRes
		public static final int dimen_gf = 2131231090;
		@DimenRes
		public static final int dimen_gg = 2131231091;
		@DimenRes
		public static final int dimen_gh = 2131231092;
		@DimenRes
		public static final int dimen_gi = 2131231093;
		@DimenRes
		public static final int dimen_gj = 2131231094;
		@DimenRes
		public static final int dimen_gk = 2131231095;
		@DimenRes
		public static final int dimen_gl = 2131231096;
		@DimenRes
		public static final int dimen_gm = 2131231097;
		@DimenRes
		public static final int dimen_gn = 2131231098;
		@DimenRes
		public static final int dimen_go = 2131231099;
		@DimenRes
		public static final int dimen_gp = 2131231100;
		@DimenRes
		public static final int dimen_gq = 2131231101;
		@DimenRes
		public static final int dimen_gr = 2131231102;
		@DimenRes
		public static final int dimen_gs = 2131231103;
		@DimenRes
		public static final int dimen_gt = 2131231104;
		@DimenRes
		public static final int dimen_gu = 2131231105;
		@DimenRes
		public static final int dimen_gv = 2131231106;
		@DimenRes
		public static final int dimen_gw = 2131231107;
		@DimenRes
		public static final int dimen_gx = 2131231108;
		@DimenRes
		public static final int dimen_gy = 2131231109;
		@DimenRes
		public static final int dimen_gz = 2131231110;
		@DimenRes
		public static final int dimen_h = 2131230728;
		@DimenRes
		public static final int dimen_hA = 2131231163;
		@DimenRes
		public static final int dimen_hB = 2131231164;
		@DimenRes
		public static final int dimen_hC = 2131231165;
		@DimenRes
		public static final int dimen_hD = 2131231166;
		@DimenRes
		public static final int dimen_hE = 2131231167;
		@DimenRes
		public static final int dimen_hF = 2131231168;
		@DimenRes
		public static final int dimen_hG = 2131231169;
		@DimenRes
		public static final int dimen_hH = 2131231170;
		@DimenRes
		public static final int dimen_hI = 2131231171;
		@DimenRes
		public static final int dimen_hJ = 2131231172;
		@DimenRes
		public static final int dimen_hK = 2131231173;
		@DimenRes
		public static final int dimen_hL = 2131231174;
		@DimenRes
		public static final int dimen_hM = 2131231175;
		@DimenRes
		public static final int dimen_hN = 2131231176;
		@DimenRes
		public static final int dimen_hO = 2131231177;
		@DimenRes
		public static final int dimen_hP = 2131231178;
		@DimenRes
		public static final int dimen_hQ = 2131231179;
		@DimenRes
		public static final int dimen_hR = 2131231180;
		@DimenRes
		public static final int dimen_hS = 2131231181;
		@DimenRes
		public static final int dimen_hT = 2131231182;
		@DimenRes
		public static final int dimen_hU = 2131231183;
		@DimenRes
		public static final int dimen_hV = 2131231184;
		@DimenRes
		public static final int dimen_hW = 2131231185;
		@DimenRes
		public static final int dimen_hX = 2131231186;
		@DimenRes
		public static final int dimen_hY = 2131231187;
		@DimenRes
		public static final int dimen_hZ = 2131231188;
		@DimenRes
		public static final int dimen_ha = 2131231137;
		@DimenRes
		public static final int dimen_hb = 2131231138;
		@DimenRes
		public static final int dimen_hc = 2131231139;
		@DimenRes
		public static final int dimen_hd = 2131231140;
		@DimenRes
		public static final int dimen_he = 2131231141;
		@DimenRes
		public static final int dimen_hf = 2131231142;
		@DimenRes
		public static final int dimen_hg = 2131231143;
		@DimenRes
		public static final int dimen_hh = 2131231144;
		@DimenRes
		public static final int dimen_hi = 2131231145;
		@DimenRes
		public static final int dimen_hj = 2131231146;
		@DimenRes
		public static final int dimen_hk = 2131231147;
		@DimenRes
		public static final int dimen_hl = 2131231148;
		@DimenRes
		public static final int dimen_hm = 2131231149;
		@DimenRes
		public static final int dimen_hn = 2131231150;
		@DimenRes
		public static final int dimen_ho = 2131231151;
		@DimenRes
		public static final int dimen_hp = 2131231152;
		@DimenRes
		public static final int dimen_hq = 2131231153;
		@DimenRes
		public static final int dimen_hr = 2131231154;
		@DimenRes
		public static final int dimen_hs = 2131231155;
		@DimenRes
		public static final int dimen_ht = 2131231156;
		@DimenRes
		public static final int dimen_hu = 2131231157;
		@DimenRes
		public static final int dimen_hv = 2131231158;
		@DimenRes
		public static final int dimen_hw = 2131231159;
		@DimenRes
		public static final int dimen_hx = 2131231160;
		@DimenRes
		public static final int dimen_hy = 2131231161;
		@DimenRes
		public static final int dimen_hz = 2131231162;
		@DimenRes
		public static final int dimen_i = 2131230729;
		@DimenRes
		public static final int dimen_iA = 2131231215;
		@DimenRes
		public static final int dimen_iB = 2131231216;
		@DimenRes
		public static final int dimen_iC = 2131231217;
		@DimenRes
		public static final int dimen_iD = 2131231218;
		@DimenRes
		public static final int dimen_iE = 2131231219;
		@DimenRes
		public static final int dimen_iF = 2131231220;
		@DimenRes
		public static final int dimen_iG = 2131231221;
		@DimenRes
		public static final int dimen_iH = 2131231222;
		@DimenRes
		public static final int dimen_iI = 2131231223;
		@DimenRes
		public static final int dimen_iJ = 2131231224;
		@DimenRes
		public static final int dimen_iK = 2131231225;
		@DimenRes
		public static final int dimen_iL = 2131231226;
		@DimenRes
		public static final int dimen_iM = 2131231227;
		@DimenRes
		public static final int dimen_iN = 2131231228;
		@DimenRes
		public static final int dimen_iO = 2131231229;
		@DimenRes
		public static final int dimen_iP = 2131231230;
		@DimenRes
		public static final int dimen_iQ = 2131231231;
		@DimenRes
		public static final int dimen_iR = 2131231232;
		@DimenRes
		public static final int dimen_iS = 2131231233;
		@DimenRes
		public static final int dimen_iT = 2131231234;
		@DimenRes
		public static final int dimen_iU = 2131231235;
		@DimenRes
		public static final int dimen_iV = 2131231236;
		@DimenRes
		public static final int dimen_iW = 2131231237;
		@DimenRes
		public static final int dimen_iX = 2131231238;
		@DimenRes
		public static final int dimen_iY = 2131231239;
		@DimenRes
		public static final int dimen_iZ = 2131231240;
		@DimenRes
		public static final int dimen_ia = 2131231189;
		@DimenRes
		public static final int dimen_ib = 2131231190;
		@DimenRes
		public static final int dimen_ic = 2131231191;
		@DimenRes
		public static final int dimen_id = 2131231192;
		@DimenRes
		public static final int dimen_ie = 2131231193;
		@DimenRes
		public static final int dimen_if = 2131231194;
		@DimenRes
		public static final int dimen_ig = 2131231195;
		@DimenRes
		public static final int dimen_ih = 2131231196;
		@DimenRes
		public static final int dimen_ii = 2131231197;
		@DimenRes
		public static final int dimen_ij = 2131231198;
		@DimenRes
		public static final int dimen_ik = 2131231199;
		@DimenRes
		public static final int dimen_il = 2131231200;
		@DimenRes
		public static final int dimen_im = 2131231201;
		@DimenRes
		public static final int dimen_in = 2131231202;
		@DimenRes
		public static final int dimen_io = 2131231203;
		@DimenRes
		public static final int dimen_ip = 2131231204;
		@DimenRes
		public static final int dimen_iq = 2131231205;
		@DimenRes
		public static final int dimen_ir = 2131231206;
		@DimenRes
		public static final int dimen_is = 2131231207;
		@DimenRes
		public static final int dimen_it = 2131231208;
		@DimenRes
		public static final int dimen_iu = 2131231209;
		@DimenRes
		public static final int dimen_iv = 2131231210;
		@DimenRes
		public static final int dimen_iw = 2131231211;
		@DimenRes
		public static final int dimen_ix = 2131231212;
		@DimenRes
		public static final int dimen_iy = 2131231213;
		@DimenRes
		public static final int dimen_iz = 2131231214;
		@DimenRes
		public static final int dimen_j = 2131230730;
		@DimenRes
		public static final int dimen_jA = 2131231267;
		@DimenRes
		public static final int dimen_jB = 2131231268;
		@DimenRes
		public static final int dimen_jC = 2131231269;
		@DimenRes
		public static final int dimen_jD = 2131231270;
		@DimenRes
		public static final int dimen_jE = 2131231271;
		@DimenRes
		public static final int dimen_jF = 2131231272;
		@DimenRes
		public static final int dimen_jG = 2131231273;
		@DimenRes
		public static final int dimen_jH = 2131231274;
		@DimenRes
		public static final int dimen_jI = 2131231275;
		@DimenRes
		public static final int dimen_jJ = 2131231276;
		@DimenRes
		public static final int dimen_jK = 2131231277;
		@DimenRes
		public static final int dimen_jL = 2131231278;
		@DimenRes
		public static final int dimen_jM = 2131231279;
		@DimenRes
		public static final int dimen_jN = 2131231280;
		@DimenRes
		public static final int dimen_jO = 2131231281;
		@DimenRes
		public static final int dimen_jP = 2131231282;
		@DimenRes
		public static final int dimen_jQ = 2131231283;
		@DimenRes
		public static final int dimen_jR = 2131231284;
		@DimenRes
		public static final int dimen_jS = 2131231285;
		@DimenRes
		public static final int dimen_jT = 2131231286;
		@DimenRes
		public static final int dimen_jU = 2131231287;
		@DimenRes
		public static final int dimen_jV = 2131231288;
		@DimenRes
		public static final int dimen_jW = 2131231289;
		@DimenRes
		public static final int dimen_jX = 2131231290;
		@DimenRes
		public static final int dimen_jY = 2131231291;
		@DimenRes
		public static final int dimen_jZ = 2131231292;
		@DimenRes
		public static final int dimen_ja = 2131231241;
		@DimenRes
		public static final int dimen_jb = 2131231242;
		@DimenRes
		public static final int dimen_jc = 2131231243;
		@DimenRes
		public static final int dimen_jd = 2131231244;
		@DimenRes
		public static final int dimen_je = 2131231245;
		@DimenRes
		public static final int dimen_jf = 2131231246;
		@DimenRes
		public static final int dimen_jg = 2131231247;
		@DimenRes
		public static final int dimen_jh = 2131231248;
		@DimenRes
		public static final int dimen_ji = 2131231249;
		@DimenRes
		public static final int dimen_jj = 2131231250;
		@DimenRes
		public static final int dimen_jk = 2131231251;
		@DimenRes
		public static final int dimen_jl = 2131231252;
		@DimenRes
		public static final int dimen_jm = 2131231253;
		@DimenRes
		public static final int dimen_jn = 2131231254;
		@DimenRes
		public static final int dimen_jo = 2131231255;
		@DimenRes
		public static final int dimen_jp = 2131231256;
		@DimenRes
		public static final int dimen_jq = 2131231257;
		@DimenRes
		public static final int dimen_jr = 2131231258;
		@DimenRes
		public static final int dimen_js = 2131231259;
		@DimenRes
		public static final int dimen_jt = 2131231260;
		@DimenRes
		public static final int dimen_ju = 2131231261;
		@DimenRes
		public static final int dimen_jv = 2131231262;
		@DimenRes
		public static final int dimen_jw = 2131231263;
		@DimenRes
		public static final int dimen_jx = 2131231264;
		@DimenRes
		public static final int dimen_jy = 2131231265;
		@DimenRes
		public static final int dimen_jz = 2131231266;
		@DimenRes
		public static final int dimen_k = 2131230731;
		@DimenRes
		public static final int dimen_kA = 2131231319;
		@DimenRes
		public static final int dimen_kB = 2131231320;
		@DimenRes
		public static final int dimen_kC = 2131231321;
		@DimenRes
		public static final int dimen_kD = 2131231322;
		@DimenRes
		public static final int dimen_kE = 2131231323;
		@DimenRes
		public static final int dimen_kF = 2131231324;
		@DimenRes
		public static final int dimen_kG = 2131231325;
		@DimenRes
		public static final int dimen_kH = 2131231326;
		@DimenRes
		public static final int dimen_kI = 2131231327;
		@DimenRes
		public static final int dimen_kJ = 2131231328;
		@DimenRes
		public static final int dimen_kK = 2131231329;
		@DimenRes
		public static final int dimen_kL = 2131231330;
		@DimenRes
		public static final int dimen_kM = 2131231331;
		@DimenRes
		public static final int dimen_kN = 2131231332;
		@DimenRes
		public static final int dimen_kO = 2131231333;
		@DimenRes
		public static final int dimen_kP = 2131231334;
		@DimenRes
		public static final int dimen_kQ = 2131231335;
		@DimenRes
		public static final int dimen_kR = 2131231336;
		@DimenRes
		public static final int dimen_kS = 2131231337;
		@DimenRes
		public static final int dimen_kT = 2131231338;
		@DimenRes
		public static final int dimen_kU = 2131231339;
		@DimenRes
		public static final int dimen_kV = 2131231340;
		@DimenRes
		public static final int dimen_kW = 2131231341;
		@DimenRes
		public static final int dimen_kX = 2131231342;
		@DimenRes
		public static final int dimen_kY = 2131231343;
		@DimenRes
		public static final int dimen_kZ = 2131231344;
		@DimenRes
		public static final int dimen_ka = 2131231293;
		@DimenRes
		public static final int dimen_kb = 2131231294;
		@DimenRes
		public static final int dimen_kc = 2131231295;
		@DimenRes
		public static final int dimen_kd = 2131231296;
		@DimenRes
		public static final int dimen_ke = 2131231297;
		@DimenRes
		public static final int dimen_kf = 2131231298;
		@DimenRes
		public static final int dimen_kg = 2131231299;
		@DimenRes
		public static final int dimen_kh = 2131231300;
		@DimenRes
		public static final int dimen_ki = 2131231301;
		@DimenRes
		public static final int dimen_kj = 2131231302;
		@DimenRes
		public static final int dimen_kk = 2131231303;
		@DimenRes
		public static final int dimen_kl = 2131231304;
		@DimenRes
		public static final int dimen_km = 2131231305;
		@DimenRes
		public static final int dimen_kn = 2131231306;
		@DimenRes
		public static final int dimen_ko = 2131231307;
		@DimenRes
		public static final int dimen_kp = 2131231308;
		@DimenRes
		public static final int dimen_kq = 2131231309;
		@DimenRes
		public static final int dimen_kr = 2131231310;
		@DimenRes
		public static final int dimen_ks = 2131231311;
		@DimenRes
		public static final int dimen_kt = 2131231312;
		@DimenRes
		public static final int dimen_ku = 2131231313;
		@DimenRes
		public static final int dimen_kv = 2131231314;
		@DimenRes
		public static final int dimen_kw = 2131231315;
		@DimenRes
		public static final int dimen_kx = 2131231316;
		@DimenRes
		public static final int dimen_ky = 2131231317;
		@DimenRes
		public static final int dimen_kz = 2131231318;
		@DimenRes
		public static final int dimen_l = 2131230732;
		@DimenRes
		public static final int dimen_lA = 2131231371;
		@DimenRes
		public static final int dimen_lB = 2131231372;
		@DimenRes
		public static final int dimen_lC = 2131231373;
		@DimenRes
		public static final int dimen_lD = 2131231374;
		@DimenRes
		public static final int dimen_lE = 2131231375;
		@DimenRes
		public static final int dimen_lF = 2131231376;
		@DimenRes
		public static final int dimen_lG = 2131231377;
		@DimenRes
		public static final int dimen_lH = 2131231378;
		@DimenRes
		public static final int dimen_lI = 2131231379;
		@DimenRes
		public static final int dimen_lJ = 2131231380;
		@DimenRes
		public static final int dimen_lK = 2131231381;
		@DimenRes
		public static final int dimen_lL = 2131231382;
		@DimenRes
		public static final int dimen_lM = 2131231383;
		@DimenRes
		public static final int dimen_lN = 2131231384;
		@DimenRes
		public static final int dimen_lO = 2131231385;
		@DimenRes
		public static final int dimen_lP = 2131231386;
		@DimenRes
		public static final int dimen_lQ = 2131231387;
		@DimenRes
		public static final int dimen_lR = 2131231388;
		@DimenRes
		public static final int dimen_lS = 2131231389;
		@DimenRes
		public static final int dimen_lT = 2131231390;
		@DimenRes
		public static final int dimen_lU = 2131231391;
		@DimenRes
		public static final int dimen_lV = 2131231392;
		@DimenRes
		public static final int dimen_lW = 2131231393;
		@DimenRes
		public static final int dimen_lX = 2131231394;
		@DimenRes
		public static final int dimen_lY = 2131231395;
		@DimenRes
		public static final int dimen_lZ = 2131231396;
		@DimenRes
		public static final int dimen_la = 2131231345;
		@DimenRes
		public static final int dimen_lb = 2131231346;
		@DimenRes
		public static final int dimen_lc = 2131231347;
		@DimenRes
		public static final int dimen_ld = 2131231348;
		@DimenRes
		public static final int dimen_le = 2131231349;
		@DimenRes
		public static final int dimen_lf = 2131231350;
		@DimenRes
		public static final int dimen_lg = 2131231351;
		@DimenRes
		public static final int dimen_lh = 2131231352;
		@DimenRes
		public static final int dimen_li = 2131231353;
		@DimenRes
		public static final int dimen_lj = 2131231354;
		@DimenRes
		public static final int dimen_lk = 2131231355;
		@DimenRes
		public static final int dimen_ll = 2131231356;
		@DimenRes
		public static final int dimen_lm = 2131231357;
		@DimenRes
		public static final int dimen_ln = 2131231358;
		@DimenRes
		public static final int dimen_lo = 2131231359;
		@DimenRes
		public static final int dimen_lp = 2131231360;
		@DimenRes
		public static final int dimen_lq = 2131231361;
		@DimenRes
		public static final int dimen_lr = 2131231362;
		@DimenRes
		public static final int dimen_ls = 2131231363;
		@DimenRes
		public static final int dimen_lt = 2131231364;
		@DimenRes
		public static final int dimen_lu = 2131231365;
		@DimenRes
		public static final int dimen_lv = 2131231366;
		@DimenRes
		public static final int dimen_lw = 2131231367;
		@DimenRes
		public static final int dimen_lx = 2131231368;
		@DimenRes
		public static final int dimen_ly = 2131231369;
		@DimenRes
		public static final int dimen_lz = 2131231370;
		@DimenRes
		public static final int dimen_m = 2131230733;
		@DimenRes
		public static final int dimen_mA = 2131231423;
		@DimenRes
		public static final int dimen_mB = 2131231424;
		@DimenRes
		public static final int dimen_mC = 2131231425;
		@DimenRes
		public static final int dimen_mD = 2131231426;
		@DimenRes
		public static final int dimen_mE = 2131231427;
		@DimenRes
		public static final int dimen_mF = 2131231428;
		@DimenRes
		public static final int dimen_mG = 2131231429;
		@DimenRes
		public static final int dimen_mH = 2131231430;
		@DimenRes
		public static final int dimen_mI = 2131231431;
		@DimenRes
		public static final int dimen_mJ = 2131231432;
		@DimenRes
		public static final int dimen_mK = 2131231433;
		@DimenRes
		public static final int dimen_mL = 2131231434;
		@DimenRes
		public static final int dimen_mM = 2131231435;
		@DimenRes
		public static final int dimen_mN = 2131231436;
		@DimenRes
		public static final int dimen_mO = 2131231437;
		@DimenRes
		public static final int dimen_mP = 2131231438;
		@DimenRes
		public static final int dimen_mQ = 2131231439;
		@DimenRes
		public static final int dimen_mR = 2131231440;
		@DimenRes
		public static final int dimen_mS = 2131231441;
		@DimenRes
		public static final int dimen_mT = 2131231442;
		@DimenRes
		public static final int dimen_mU = 2131231443;
		@DimenRes
		public static final int dimen_mV = 2131231444;
		@DimenRes
		public static final int dimen_mW = 2131231445;
		@DimenRes
		public static final int dimen_mX = 2131231446;
		@DimenRes
		public static final int dimen_mY = 2131231447;
		@DimenRes
		public static final int dimen_mZ = 2131231448;
		@DimenRes
		public static final int dimen_ma = 2131231397;
		@DimenRes
		public static final int dimen_mb = 2131231398;
		@DimenRes
		public static final int dimen_mc = 2131231399;
		@DimenRes
		public static final int dimen_md = 2131231400;
		@DimenRes
		public static final int dimen_me = 2131231401;
		@DimenRes
		public static final int dimen_mf = 2131231402;
		@DimenRes
		public static final int dimen_mg = 2131231403;
		@DimenRes
		public static final int dimen_mh = 2131231404;
		@DimenRes
		public static final int dimen_mi = 2131231405;
		@DimenRes
		public static final int dimen_mj = 2131231406;
		@DimenRes
		public static final int dimen_mk = 2131231407;
		@DimenRes
		public static final int dimen_ml = 2131231408;
		@DimenRes
		public static final int dimen_mm = 2131231409;
		@DimenRes
		public static final int dimen_mn = 2131231410;
		@DimenRes
		public static final int dimen_mo = 2131231411;
		@DimenRes
		public static final int dimen_mp = 2131231412;
		@DimenRes
		public static final int dimen_mq = 2131231413;
		@DimenRes
		public static final int dimen_mr = 2131231414;
		@DimenRes
		public static final int dimen_ms = 2131231415;
		@DimenRes
		public static final int dimen_mt = 2131231416;
		@DimenRes
		public static final int dimen_mu = 2131231417;
		@DimenRes
		public static final int dimen_mv = 2131231418;
		@DimenRes
		public static final int dimen_mw = 2131231419;
		@DimenRes
		public static final int dimen_mx = 2131231420;
		@DimenRes
		public static final int dimen_my = 2131231421;
		@DimenRes
		public static final int dimen_mz = 2131231422;
		@DimenRes
		public static final int dimen_n = 2131230734;
		@DimenRes
		public static final int dimen_nA = 2131231475;
		@DimenRes
		public static final int dimen_nB = 2131231476;
		@DimenRes
		public static final int dimen_nC = 2131231477;
		@DimenRes
		public static final int dimen_nD = 2131231478;
		@DimenRes
		public static final int dimen_nE = 2131231479;
		@DimenRes
		public static final int dimen_nF = 2131231480;
		@DimenRes
		public static final int dimen_nG = 2131231481;
		@DimenRes
		public static final int dimen_nH = 2131231482;
		@DimenRes
		public static final int dimen_nI = 2131231483;
		@DimenRes
		public static final int dimen_nJ = 2131231484;
		@DimenRes
		public static final int dimen_nK = 2131231485;
		@DimenRes
		public static final int dimen_nL = 2131231486;
		@DimenRes
		public static final int dimen_nM = 2131231487;
		@DimenRes
		public static final int dimen_nN = 2131231488;
		@DimenRes
		public static final int dimen_nO = 2131231489;
		@DimenRes
		public static final int dimen_nP = 2131231490;
		@DimenRes
		public static final int dimen_nQ = 2131231491;
		@DimenRes
		public static final int dimen_nR = 2131231492;
		@DimenRes
		public static final int dimen_nS = 2131231493;
		@DimenRes
		public static final int dimen_nT = 2131231494;
		@DimenRes
		public static final int dimen_nU = 2131231495;
		@DimenRes
		public static final int dimen_nV = 2131231496;
		@DimenRes
		public static final int dimen_nW = 2131231497;
		@DimenRes
		public static final int dimen_nX = 2131231498;
		@DimenRes
		public static final int dimen_nY = 2131231499;
		@DimenRes
		public static final int dimen_nZ = 2131231500;
		@DimenRes
		public static final int dimen_na = 2131231449;
		@DimenRes
		public static final int dimen_nb = 2131231450;
		@DimenRes
		public static final int dimen_nc = 2131231451;
		@DimenRes
		public static final int dimen_nd = 2131231452;
		@DimenRes
		public static final int dimen_ne = 2131231453;
		@DimenRes
		public static final int dimen_nf = 2131231454;
		@DimenRes
		public static final int dimen_ng = 2131231455;
		@DimenRes
		public static final int dimen_nh = 2131231456;
		@DimenRes
		public static final int dimen_ni = 2131231457;
		@DimenRes
		public static final int dimen_nj = 2131231458;
		@DimenRes
		public static final int dimen_nk = 2131231459;
		@DimenRes
		public static final int dimen_nl = 2131231460;
		@DimenRes
		public static final int dimen_nm = 2131231461;
		@DimenRes
		public static final int dimen_nn = 2131231462;
		@DimenRes
		public static final int dimen_no = 2131231463;
		@DimenRes
		public static final int dimen_np = 2131231464;
		@DimenRes
		public static final int dimen_nq = 2131231465;
		@DimenRes
		public static final int dimen_nr = 2131231466;
		@DimenRes
		public static final int dimen_ns = 2131231467;
		@DimenRes
		public static final int dimen_nt = 2131231468;
		@DimenRes
		public static final int dimen_nu = 2131231469;
		@DimenRes
		public static final int dimen_nv = 2131231470;
		@DimenRes
		public static final int dimen_nw = 2131231471;
		@DimenRes
		public static final int dimen_nx = 2131231472;
		@DimenRes
		public static final int dimen_ny = 2131231473;
		@DimenRes
		public static final int dimen_nz = 2131231474;
		@DimenRes
		public static final int dimen_o = 2131230735;
		@DimenRes
		public static final int dimen_oA = 2131231527;
		@DimenRes
		public static final int dimen_oB = 2131231528;
		@DimenRes
		public static final int dimen_oC = 2131231529;
		@DimenRes
		public static final int dimen_oD = 2131231530;
		@DimenRes
		public static final int dimen_oE = 2131231531;
		@DimenRes
		public static final int dimen_oF = 2131231532;
		@DimenRes
		public static final int dimen_oG = 2131231533;
		@DimenRes
		public static final int dimen_oH = 2131231534;
		@DimenRes
		public static final int dimen_oI = 2131231535;
		@DimenRes
		public static final int dimen_oJ = 2131231536;
		@DimenRes
		public static final int dimen_oK = 2131231537;
		@DimenRes
		public static final int dimen_oL = 2131231538;
		@DimenRes
		public static final int dimen_oM = 2131231539;
		@DimenRes
		public static final int dimen_oN = 2131231540;
		@DimenRes
		public static final int dimen_oO = 2131231541;
		@DimenRes
		public static final int dimen_oP = 2131231542;
		@DimenRes
		public static final int dimen_oQ = 2131231543;
		@DimenRes
		public static final int dimen_oR = 2131231544;
		@DimenRes
		public static final int dimen_oS = 2131231545;
		@DimenRes
		public static final int dimen_oT = 2131231546;
		@DimenRes
		public static final int dimen_oU = 2131231547;
		@DimenRes
		public static final int dimen_oV = 2131231548;
		@DimenRes
		public static final int dimen_oW = 2131231549;
		@DimenRes
		public static final int dimen_oX = 2131231550;
		@DimenRes
		public static final int dimen_oY = 2131231551;
		@DimenRes
		public static final int dimen_oZ = 2131231552;
		@DimenRes
		public static final int dimen_oa = 2131231501;
		@DimenRes
		public static final int dimen_ob = 2131231502;
		@DimenRes
		public static final int dimen_oc = 2131231503;
		@DimenRes
		public static final int dimen_od = 2131231504;
		@DimenRes
		public static final int dimen_oe = 2131231505;
		@DimenRes
		public static final int dimen_of = 2131231506;
		@DimenRes
		public static final int dimen_og = 2131231507;
		@DimenRes
		public static final int dimen_oh = 2131231508;
		@DimenRes
		public static final int dimen_oi = 2131231509;
		@DimenRes
		public static final int dimen_oj = 2131231510;
		@DimenRes
		public static final int dimen_ok = 2131231511;
		@DimenRes
		public static final int dimen_ol = 2131231512;
		@DimenRes
		public static final int dimen_om = 2131231513;
		@DimenRes
		public static final int dimen_on = 2131231514;
		@DimenRes
		public static final int dimen_oo = 2131231515;
		@DimenRes
		public static final int dimen_op = 2131231516;
		@DimenRes
		public static final int dimen_oq = 2131231517;
		@DimenRes
		public static final int dimen_or = 2131231518;
		@DimenRes
		public static final int dimen_os = 2131231519;
		@DimenRes
		public static final int dimen_ot = 2131231520;
		@DimenRes
		public static final int dimen_ou = 2131231521;
		@DimenRes
		public static final int dimen_ov = 2131231522;
		@DimenRes
		public static final int dimen_ow = 2131231523;
		@DimenRes
		public static final int dimen_ox = 2131231524;
		@DimenRes
		public static final int dimen_oy = 2131231525;
		@DimenRes
		public static final int dimen_oz = 2131231526;
		@DimenRes
		public static final int dimen_p = 2131230736;
		@DimenRes
		public static final int dimen_pA = 2131231579;
		@DimenRes
		public static final int dimen_pB = 2131231580;
		@DimenRes
		public static final int dimen_pC = 2131231581;
		@DimenRes
		public static final int dimen_pD = 2131231582;
		@DimenRes
		public static final int dimen_pE = 2131231583;
		@DimenRes
		public static final int dimen_pF = 2131231584;
		@DimenRes
		public static final int dimen_pG = 2131231585;
		@DimenRes
		public static final int dimen_pH = 2131231586;
		@DimenRes
		public static final int dimen_pI = 2131231587;
		@DimenRes
		public static final int dimen_pJ = 2131231588;
		@DimenRes
		public static final int dimen_pK = 2131231589;
		@DimenRes
		public static final int dimen_pL = 2131231590;
		@DimenRes
		public static final int dimen_pM = 2131231591;
		@DimenRes
		public static final int dimen_pN = 2131231592;
		@DimenRes
		public static final int dimen_pO = 2131231593;
		@DimenRes
		public static final int dimen_pP = 2131231594;
		@DimenRes
		public static final int dimen_pQ = 2131231595;
		@DimenRes
		public static final int dimen_pR = 2131231596;
		@DimenRes
		public static final int dimen_pS = 2131231597;
		@DimenRes
		public static final int dimen_pT = 2131231598;
		@DimenRes
		public static final int dimen_pU = 2131231599;
		@DimenRes
		public static final int dimen_pV = 2131231600;
		@DimenRes
		public static final int dimen_pW = 2131231601;
		@DimenRes
		public static final int dimen_pX = 2131231602;
		@DimenRes
		public static final int dimen_pY = 2131231603;
		@DimenRes
		public static final int dimen_pZ = 2131231604;
		@DimenRes
		public static final int dimen_pa = 2131231553;
		@DimenRes
		public static final int dimen_pb = 2131231554;
		@DimenRes
		public static final int dimen_pc = 2131231555;
		@DimenRes
		public static final int dimen_pd = 2131231556;
		@DimenRes
		public static final int dimen_pe = 2131231557;
		@DimenRes
		public static final int dimen_pf = 2131231558;
		@DimenRes
		public static final int dimen_pg = 2131231559;
		@DimenRes
		public static final int dimen_ph = 2131231560;
		@DimenRes
		public static final int dimen_pi = 2131231561;
		@DimenRes
		public static final int dimen_pj = 2131231562;
		@DimenRes
		public static final int dimen_pk = 2131231563;
		@DimenRes
		public static final int dimen_pl = 2131231564;
		@DimenRes
		public static final int dimen_pm = 2131231565;
		@DimenRes
		public static final int dimen_pn = 2131231566;
		@DimenRes
		public static final int dimen_po = 2131231567;
		@DimenRes
		public static final int dimen_pp = 2131231568;
		@DimenRes
		public static final int dimen_pq = 2131231569;
		@DimenRes
		public static final int dimen_pr = 2131231570;
		@DimenRes
		public static final int dimen_ps = 2131231571;
		@DimenRes
		public static final int dimen_pt = 2131231572;
		@DimenRes
		public static final int dimen_pu = 2131231573;
		@DimenRes
		public static final int dimen_pv = 2131231574;
		@DimenRes
		public static final int dimen_pw = 2131231575;
		@DimenRes
		public static final int dimen_px = 2131231576;
		@DimenRes
		public static final int dimen_py = 2131231577;
		@DimenRes
		public static final int dimen_pz = 2131231578;
		@DimenRes
		public static final int dimen_q = 2131230737;
		@DimenRes
		public static final int dimen_qA = 2131231631;
		@DimenRes
		public static final int dimen_qB = 2131231632;
		@DimenRes
		public static final int dimen_qC = 2131231633;
		@DimenRes
		public static final int dimen_qD = 2131231634;
		@DimenRes
		public static final int dimen_qE = 2131231635;
		@DimenRes
		public static final int dimen_qF = 2131231636;
		@DimenRes
		public static final int dimen_qG = 2131231637;
		@DimenRes
		public static final int dimen_qH = 2131231638;
		@DimenRes
		public static final int dimen_qI = 2131231639;
		@DimenRes
		public static final int dimen_qJ = 2131231640;
		@DimenRes
		public static final int dimen_qK = 2131231641;
		@DimenRes
		public static final int dimen_qL = 2131231642;
		@DimenRes
		public static final int dimen_qM = 2131231643;
		@DimenRes
		public static final int dimen_qN = 2131231644;
		@DimenRes
		public static final int dimen_qO = 2131231645;
		@DimenRes
		public static final int dimen_qP = 2131231646;
		@DimenRes
		public static final int dimen_qQ = 2131231647;
		@DimenRes
		public static final int dimen_qR = 2131231648;
		@DimenRes
		public static final int dimen_qS = 2131231649;
		@DimenRes
		public static final int dimen_qT = 2131231650;
		@DimenRes
		public static final int dimen_qU = 2131231651;
		@DimenRes
		public static final int dimen_qV = 2131231652;
		@DimenRes
		public static final int dimen_qW = 2131231653;
		@DimenRes
		public static final int dimen_qX = 2131231654;
		@DimenRes
		public static final int dimen_qY = 2131231655;
		@DimenRes
		public static final int dimen_qZ = 2131231656;
		@DimenRes
		public static final int dimen_qa = 2131231605;
		@DimenRes
		public static final int dimen_qb = 2131231606;
		@DimenRes
		public static final int dimen_qc = 2131231607;
		@DimenRes
		public static final int dimen_qd = 2131231608;
		@DimenRes
		public static final int dimen_qe = 2131231609;
		@DimenRes
		public static final int dimen_qf = 2131231610;
		@DimenRes
		public static final int dimen_qg = 2131231611;
		@DimenRes
		public static final int dimen_qh = 2131231612;
		@DimenRes
		public static final int dimen_qi = 2131231613;
		@DimenRes
		public static final int dimen_qj = 2131231614;
		@DimenRes
		public static final int dimen_qk = 2131231615;
		@DimenRes
		public static final int dimen_ql = 2131231616;
		@DimenRes
		public static final int dimen_qm = 2131231617;
		@DimenRes
		public static final int dimen_qn = 2131231618;
		@DimenRes
		public static final int dimen_qo = 2131231619;
		@DimenRes
		public static final int dimen_qp = 2131231620;
		@DimenRes
		public static final int dimen_qq = 2131231621;
		@DimenRes
		public static final int dimen_qr = 2131231622;
		@DimenRes
		public static final int dimen_qs = 2131231623;
		@DimenRes
		public static final int dimen_qt = 2131231624;
		@DimenRes
		public static final int dimen_qu = 2131231625;
		@DimenRes
		public static final int dimen_qv = 2131231626;
		@DimenRes
		public static final int dimen_qw = 2131231627;
		@DimenRes
		public static final int dimen_qx = 2131231628;
		@DimenRes
		public static final int dimen_qy = 2131231629;
		@DimenRes
		public static final int dimen_qz = 2131231630;
		@DimenRes
		public static final int dimen_r = 2131230738;
		@DimenRes
		public static final int dimen_rA = 2131231683;
		@DimenRes
		public static final int dimen_rB = 2131231684;
		@DimenRes
		public static final int dimen_rC = 2131231685;
		@DimenRes
		public static final int dimen_rD = 2131231686;
		@DimenRes
		public static final int dimen_rE = 2131231687;
		@DimenRes
		public static final int dimen_rF = 2131231688;
		@DimenRes
		public static final int dimen_rG = 2131231689;
		@DimenRes
		public static final int dimen_rH = 2131231690;
		@DimenRes
		public static final int dimen_rI = 2131231691;
		@DimenRes
		public static final int dimen_rJ = 2131231692;
		@DimenRes
		public static final int dimen_rK = 2131231693;
		@DimenRes
		public static final int dimen_rL = 2131231694;
		@DimenRes
		public static final int dimen_rM = 2131231695;
		@DimenRes
		public static final int dimen_rN = 2131231696;
		@DimenRes
		public static final int dimen_rO = 2131231697;
		@DimenRes
		public static final int dimen_rP = 2131231698;
		@DimenRes
		public static final int dimen_rQ = 2131231699;
		@DimenRes
		public static final int dimen_rR = 2131231700;
		@DimenRes
		public static final int dimen_rS = 2131231701;
		@DimenRes
		public static final int dimen_rT = 2131231702;
		@DimenRes
		public static final int dimen_rU = 2131231703;
		@DimenRes
		public static final int dimen_rV = 2131231704;
		@DimenRes
		public static final int dimen_rW = 2131231705;
		@DimenRes
		public static final int dimen_rX = 2131231706;
		@DimenRes
		public static final int dimen_rY = 2131231707;
		@DimenRes
		public static final int dimen_rZ = 2131231708;
		@DimenRes
		public static final int dimen_ra = 2131231657;
		@DimenRes
		public static final int dimen_rb = 2131231658;
		@DimenRes
		public static final int dimen_rc = 2131231659;
		@DimenRes
		public static final int dimen_rd = 2131231660;
		@DimenRes
		public static final int dimen_re = 2131231661;
		@DimenRes
		public static final int dimen_rf = 2131231662;
		@DimenRes
		public static final int dimen_rg = 2131231663;
		@DimenRes
		public static final int dimen_rh = 2131231664;
		@DimenRes
		public static final int dimen_ri = 2131231665;
		@DimenRes
		public static final int dimen_rj = 2131231666;
		@DimenRes
		public static final int dimen_rk = 2131231667;
		@DimenRes
		public static final int dimen_rl = 2131231668;
		@DimenRes
		public static final int dimen_rm = 2131231669;
		@DimenRes
		public static final int dimen_rn = 2131231670;
		@DimenRes
		public static final int dimen_ro = 2131231671;
		@DimenRes
		public static final int dimen_rp = 2131231672;
		@DimenRes
		public static final int dimen_rq = 2131231673;
		@DimenRes
		public static final int dimen_rr = 2131231674;
		@DimenRes
		public static final int dimen_rs = 2131231675;
		@DimenRes
		public static final int dimen_rt = 2131231676;
		@DimenRes
		public static final int dimen_ru = 2131231677;
		@DimenRes
		public static final int dimen_rv = 2131231678;
		@DimenRes
		public static final int dimen_rw = 2131231679;
		@DimenRes
		public static final int dimen_rx = 2131231680;
		@DimenRes
		public static final int dimen_ry = 2131231681;
		@DimenRes
		public static final int dimen_rz = 2131231682;
		@DimenRes
		public static final int dimen_s = 2131230739;
		@DimenRes
		public static final int dimen_sA = 2131231735;
		@DimenRes
		public static final int dimen_sB = 2131231736;
		@DimenRes
		public static final int dimen_sC = 2131231737;
		@DimenRes
		public static final int dimen_sD = 2131231738;
		@DimenRes
		public static final int dimen_sE = 2131231739;
		@DimenRes
		public static final int dimen_sF = 2131231740;
		@DimenRes
		public static final int dimen_sG = 2131231741;
		@DimenRes
		public static final int dimen_sH = 2131231742;
		@DimenRes
		public static final int dimen_sI = 2131231743;
		@DimenRes
		public static final int dimen_sJ = 2131231744;
		@DimenRes
		public static final int dimen_sK = 2131231745;
		@DimenRes
		public static final int dimen_sL = 2131231746;
		@DimenRes
		public static final int dimen_sM = 2131231747;
		@DimenRes
		public static final int dimen_sN = 2131231748;
		@DimenRes
		public static final int dimen_sO = 2131231749;
		@DimenRes
		public static final int dimen_sP = 2131231750;
		@DimenRes
		public static final int dimen_sQ = 2131231751;
		@DimenRes
		public static final int dimen_sR = 2131231752;
		@DimenRes
		public static final int dimen_sS = 2131231753;
		@DimenRes
		public static final int dimen_sT = 2131231754;
		@DimenRes
		public static final int dimen_sU = 2131231755;
		@DimenRes
		public static final int dimen_sV = 2131231756;
		@DimenRes
		public static final int dimen_sW = 2131231757;
		@DimenRes
		public static final int dimen_sX = 2131231758;
		@DimenRes
		public static final int dimen_sY = 2131231759;
		@DimenRes
		public static final int dimen_sZ = 2131231760;
		@DimenRes
		public static final int dimen_sa = 2131231709;
		@DimenRes
		public static final int dimen_sb = 2131231710;
		@DimenRes
		public static final int dimen_sc = 2131231711;
		@DimenRes
		public static final int dimen_sd = 2131231712;
		@DimenRes
		public static final int dimen_se = 2131231713;
		@DimenRes
		public static final int dimen_sf = 2131231714;
		@DimenRes
		public static final int dimen_sg = 2131231715;
		@DimenRes
		public static final int dimen_sh = 2131231716;
		@DimenRes
		public static final int dimen_si = 2131231717;
		@DimenRes
		public static final int dimen_sj = 2131231718;
		@DimenRes
		public static final int dimen_sk = 2131231719;
		@DimenRes
		public static final int dimen_sl = 2131231720;
		@DimenRes
		public static final int dimen_sm = 2131231721;
		@DimenRes
		public static final int dimen_sn = 2131231722;
		@DimenRes
		public static final int dimen_so = 2131231723;
		@DimenRes
		public static final int dimen_sp = 2131231724;
		@DimenRes
		public static final int dimen_sq = 2131231725;
		@DimenRes
		public static final int dimen_sr = 2131231726;
		@DimenRes
		public static final int dimen_ss = 2131231727;
		@DimenRes
		public static final int dimen_st = 2131231728;
		@DimenRes
		public static final int dimen_su = 2131231729;
		@DimenRes
		public static final int dimen_sv = 2131231730;
		@DimenRes
		public static final int dimen_sw = 2131231731;
		@DimenRes
		public static final int dimen_sx = 2131231732;
		@DimenRes
		public static final int dimen_sy = 2131231733;
		@DimenRes
		public static final int dimen_sz = 2131231734;
		@DimenRes
		public static final int dimen_t = 2131230740;
		@DimenRes
		public static final int dimen_tA = 2131231787;
		@DimenRes
		public static final int dimen_tB = 2131231788;
		@DimenRes
		public static final int dimen_tC = 2131231789;
		@DimenRes
		public static final int dimen_tD = 2131231790;
		@DimenRes
		public static final int dimen_tE = 2131231791;
		@DimenRes
		public static final int dimen_tF = 2131231792;
		@DimenRes
		public static final int dimen_tG = 2131231793;
		@DimenRes
		public static final int dimen_tH = 2131231794;
		@DimenRes
		public static final int dimen_tI = 2131231795;
		@DimenRes
		public static final int dimen_tJ = 2131231796;
		@DimenRes
		public static final int dimen_tK = 2131231797;
		@DimenRes
		public static final int dimen_tL = 2131231798;
		@DimenRes
		public static final int dimen_tM = 2131231799;
		@DimenRes
		public static final int dimen_tN = 2131231800;
		@DimenRes
		public static final int dimen_tO = 2131231801;
		@DimenRes
		public static final int dimen_tP = 2131231802;
		@DimenRes
		public static final int dimen_tQ = 2131231803;
		@DimenRes
		public static final int dimen_tR = 2131231804;
		@DimenRes
		public static final int dimen_tS = 2131231805;
		@DimenRes
		public static final int dimen_tT = 2131231806;
		@DimenRes
		public static final int dimen_tU = 2131231807;
		@DimenRes
		public static final int dimen_tV = 2131231808;
		@DimenRes
		public static final int dimen_tW = 2131231809;
		@DimenRes
		public static final int dimen_tX = 2131231810;
		@DimenRes
		public static final int dimen_tY = 2131231811;
		@DimenRes
		public static final int dimen_tZ = 2131231812;
		@DimenRes
		public static final int dimen_ta = 2131231761;
		@DimenRes
		public static final int dimen_tb = 2131231762;
		@DimenRes
		public static final int dimen_tc = 2131231763;
		@DimenRes
		public static final int dimen_td = 2131231764;
		@DimenRes
		public static final int dimen_te = 2131231765;
		@DimenRes
		public static final int dimen_tf = 2131231766;
		@DimenRes
		public static final int dimen_tg = 2131231767;
		@DimenRes
		public static final int dimen_th = 2131231768;
		@DimenRes
		public static final int dimen_ti = 2131231769;
		@DimenRes
		public static final int dimen_tj = 2131231770;
		@DimenRes
		public static final int dimen_tk = 2131231771;
		@DimenRes
		public static final int dimen_tl = 2131231772;
		@DimenRes
		public static final int dimen_tm = 2131231773;
		@DimenRes
		public static final int dimen_tn = 2131231774;
		@DimenRes
		public static final int dimen_to = 2131231775;
		@DimenRes
		public static final int dimen_tp = 2131231776;
		@DimenRes
		public static final int dimen_tq = 2131231777;
		@DimenRes
		public static final int dimen_tr = 2131231778;
		@DimenRes
		public static final int dimen_ts = 2131231779;
		@DimenRes
		public static final int dimen_tt = 2131231780;
		@DimenRes
		public static final int dimen_tu = 2131231781;
		@DimenRes
		public static final int dimen_tv = 2131231782;
		@DimenRes
		public static final int dimen_tw = 2131231783;
		@DimenRes
		public static final int dimen_tx = 2131231784;
		@DimenRes
		public static final int dimen_ty = 2131231785;
		@DimenRes
		public static final int dimen_tz = 2131231786;
		@DimenRes
		public static final int dimen_u = 2131230741;
		@DimenRes
		public static final int dimen_uA = 2131231839;
		@DimenRes
		public static final int dimen_uB = 2131231840;
		@DimenRes
		public static final int dimen_uC = 2131231841;
		@DimenRes
		public static final int dimen_uD = 2131231842;
		@DimenRes
		public static final int dimen_uE = 2131231843;
		@DimenRes
		public static final int dimen_uF = 2131231844;
		@DimenRes
		public static final int dimen_uG = 2131231845;
		@DimenRes
		public static final int dimen_uH = 2131231846;
		@DimenRes
		public static final int dimen_uI = 2131231847;
		@DimenRes
		public static final int dimen_uJ = 2131231848;
		@DimenRes
		public static final int dimen_uK = 2131231849;
		@DimenRes
		public static final int dimen_uL = 2131231850;
		@DimenRes
		public static final int dimen_uM = 2131231851;
		@DimenRes
		public static final int dimen_uN = 2131231852;
		@DimenRes
		public static final int dimen_uO = 2131231853;
		@DimenRes
		public static final int dimen_uP = 2131231854;
		@DimenRes
		public static final int dimen_uQ = 2131231855;
		@DimenRes
		public static final int dimen_uR = 2131231856;
		@DimenRes
		public static final int dimen_uS = 2131231857;
		@DimenRes
		public static final int dimen_uT = 2131231858;
		@DimenRes
		public static final int dimen_uU = 2131231859;
		@DimenRes
		public static final int dimen_uV = 2131231860;
		@DimenRes
		public static final int dimen_uW = 2131231861;
		@DimenRes
		public static final int dimen_uX = 2131231862;
		@DimenRes
		public static final int dimen_uY = 2131231863;
		@DimenRes
		public static final int dimen_uZ = 2131231864;
		@DimenRes
		public static final int dimen_ua = 2131231813;
		@DimenRes
		public static final int dimen_ub = 2131231814;
		@DimenRes
		public static final int dimen_uc = 2131231815;
		@DimenRes
		public static final int dimen_ud = 2131231816;
		@DimenRes
		public static final int dimen_ue = 2131231817;
		@DimenRes
		public static final int dimen_uf = 2131231818;
		@DimenRes
		public static final int dimen_ug = 2131231819;
		@DimenRes
		public static final int dimen_uh = 2131231820;
		@DimenRes
		public static final int dimen_ui = 2131231821;
		@DimenRes
		public static final int dimen_uj = 2131231822;
		@DimenRes
		public static final int dimen_uk = 2131231823;
		@DimenRes
		public static final int dimen_ul = 2131231824;
		@DimenRes
		public static final int dimen_um = 2131231825;
		@DimenRes
		public static final int dimen_un = 2131231826;
		@DimenRes
		public static final int dimen_uo = 2131231827;
		@DimenRes
		public static final int dimen_up = 2131231828;
		@DimenRes
		public static final int dimen_uq = 2131231829;
		@DimenRes
		public static final int dimen_ur = 2131231830;
		@DimenRes
		public static final int dimen_us = 2131231831;
		@DimenRes
		public static final int dimen_ut = 2131231832;
		@DimenRes
		public static final int dimen_uu = 2131231833;
		@DimenRes
		public static final int dimen_uv = 2131231834;
		@DimenRes
		public static final int dimen_uw = 2131231835;
		@DimenRes
		public static final int dimen_ux = 2131231836;
		@DimenRes
		public static final int dimen_uy = 2131231837;
		@DimenRes
		public static final int dimen_uz = 2131231838;
		@DimenRes
		public static final int dimen_v = 2131230742;
		@DimenRes
		public static final int dimen_vA = 2131231891;
		@DimenRes
		public static final int dimen_vB = 2131231892;
		@DimenRes
		public static final int dimen_vC = 2131231893;
		@DimenRes
		public static final int dimen_vD = 2131231894;
		@DimenRes
		public static final int dimen_vE = 2131231895;
		@DimenRes
		public static final int dimen_vF = 2131231896;
		@DimenRes
		public static final int dimen_vG = 2131231897;
		@DimenRes
		public static final int dimen_vH = 2131231898;
		@DimenRes
		public static final int dimen_vI = 2131231899;
		@DimenRes
		public static final int dimen_vJ = 2131231900;
		@DimenRes
		public static final int dimen_vK = 2131231901;
		@DimenRes
		public static final int dimen_vL = 2131231902;
		@DimenRes
		public static final int dimen_vM = 2131231903;
		@DimenRes
		public static final int dimen_vN = 2131231904;
		@DimenRes
		public static final int dimen_vO = 2131231905;
		@DimenRes
		public static final int dimen_vP = 2131231906;
		@DimenRes
		public static final int dimen_vQ = 2131231907;
		@DimenRes
		public static final int dimen_vR = 2131231908;
		@DimenRes
		public static final int dimen_vS = 2131231909;
		@DimenRes
		public static final int dimen_vT = 2131231910;
		@DimenRes
		public static final int dimen_vU = 2131231911;
		@DimenRes
		public static final int dimen_vV = 2131231912;
		@DimenRes
		public static final int dimen_vW = 2131231913;
		@DimenRes
		public static final int dimen_vX = 2131231914;
		@DimenRes
		public static final int dimen_vY = 2131231915;
		@DimenRes
		public static final int dimen_vZ = 2131231916;
		@DimenRes
		public static final int dimen_va = 2131231865;
		@DimenRes
		public static final int dimen_vb = 2131231866;
		@DimenRes
		public static final int dimen_vc = 2131231867;
		@DimenRes
		public static final int dimen_vd = 2131231868;
		@DimenRes
		public static final int dimen_ve = 2131231869;
		@DimenRes
		public static final int dimen_vf = 2131231870;
		@DimenRes
		public static final int dimen_vg = 2131231871;
		@DimenRes
		public static final int dimen_vh = 2131231872;
		@DimenRes
		public static final int dimen_vi = 2131231873;
		@DimenRes
		public static final int dimen_vj = 2131231874;
		@DimenRes
		public static final int dimen_vk = 2131231875;
		@DimenRes
		public static final int dimen_vl = 2131231876;
		@DimenRes
		public static final int dimen_vm = 2131231877;
		@DimenRes
		public static final int dimen_vn = 2131231878;
		@DimenRes
		public static final int dimen_vo = 2131231879;
		@DimenRes
		public static final int dimen_vp = 2131231880;
		@DimenRes
		public static final int dimen_vq = 2131231881;
		@DimenRes
		public static final int dimen_vr = 2131231882;
		@DimenRes
		public static final int dimen_vs = 2131231883;
		@DimenRes
		public static final int dimen_vt = 2131231884;
		@DimenRes
		public static final int dimen_vu = 2131231885;
		@DimenRes
		public static final int dimen_vv = 2131231886;
		@DimenRes
		public static final int dimen_vw = 2131231887;
		@DimenRes
		public static final int dimen_vx = 2131231888;
		@DimenRes
		public static final int dimen_vy = 2131231889;
		@DimenRes
		public static final int dimen_vz = 2131231890;
		@DimenRes
		public static final int dimen_w = 2131230743;
		@DimenRes
		public static final int dimen_wA = 2131231943;
		@DimenRes
		public static final int dimen_wB = 2131231944;
		@DimenRes
		public static final int dimen_wC = 2131231945;
		@DimenRes
		public static final int dimen_wD = 2131231946;
		@DimenRes
		public static final int dimen_wE = 2131231947;
		@DimenRes
		public static final int dimen_wF = 2131231948;
		@DimenRes
		public static final int dimen_wG = 2131231949;
		@DimenRes
		public static final int dimen_wH = 2131231950;
		@DimenRes
		public static final int dimen_wI = 2131231951;
		@DimenRes
		public static final int dimen_wJ = 2131231952;
		@DimenRes
		public static final int dimen_wK = 2131231953;
		@DimenRes
		public static final int dimen_wL = 2131231954;
		@DimenRes
		public static final int dimen_wM = 2131231955;
		@DimenRes
		public static final int dimen_wN = 2131231956;
		@DimenRes
		public static final int dimen_wO = 2131231957;
		@DimenRes
		public static final int dimen_wP = 2131231958;
		@DimenRes
		public static final int dimen_wQ = 2131231959;
		@DimenRes
		public static final int dimen_wR = 2131231960;
		@DimenRes
		public static final int dimen_wS = 2131231961;
		@DimenRes
		public static final int dimen_wT = 2131231962;
		@DimenRes
		public static final int dimen_wU = 2131231963;
		@DimenRes
		public static final int dimen_wV = 2131231964;
		@DimenRes
		public static final int dimen_wW = 2131231965;
		@DimenRes
		public static final int dimen_wX = 2131231966;
		@DimenRes
		public static final int dimen_wY = 2131231967;
		@DimenRes
		public static final int dimen_wZ = 2131231968;
		@DimenRes
		public static final int dimen_wa = 2131231917;
		@DimenRes
		public static final int dimen_wb = 2131231918;
		@DimenRes
		public static final int dimen_wc = 2131231919;
		@DimenRes
		public static final int dimen_wd = 2131231920;
		@DimenRes
		public static final int dimen_we = 2131231921;
		@DimenRes
		public static final int dimen_wf = 2131231922;
		@DimenRes
		public static final int dimen_wg = 2131231923;
		@DimenRes
		public static final int dimen_wh = 2131231924;
		@DimenRes
		public static final int dimen_wi = 2131231925;
		@DimenRes
		public static final int dimen_wj = 2131231926;
		@DimenRes
		public static final int dimen_wk = 2131231927;
		@DimenRes
		public static final int dimen_wl = 2131231928;
		@DimenRes
		public static final int dimen_wm = 2131231929;
		@DimenRes
		public static final int dimen_wn = 2131231930;
		@DimenRes
		public static final int dimen_wo = 2131231931;
		@DimenRes
		public static final int dimen_wp = 2131231932;
		@DimenRes
		public static final int dimen_wq = 2131231933;
		@DimenRes
		public static final int dimen_wr = 2131231934;
		@DimenRes
		public static final int dimen_ws = 2131231935;
		@DimenRes
		public static final int dimen_wt = 2131231936;
		@DimenRes
		public static final int dimen_wu = 2131231937;
		@DimenRes
		public static final int dimen_wv = 2131231938;
		@DimenRes
		public static final int dimen_ww = 2131231939;
		@DimenRes
		public static final int dimen_wx = 2131231940;
		@DimenRes
		public static final int dimen_wy = 2131231941;
		@DimenRes
		public static final int dimen_wz = 2131231942;
		@DimenRes
		public static final int dimen_x = 2131230744;
		@DimenRes
		public static final int dimen_xA = 2131231995;
		@DimenRes
		public static final int dimen_xB = 2131231996;
		@DimenRes
		public static final int dimen_xC = 2131231997;
		@DimenRes
		public static final int dimen_xD = 2131231998;
		@DimenRes
		public static final int dimen_xE = 2131231999;
		@DimenRes
		public static final int dimen_xF = 2131232000;
		@DimenRes
		public static final int dimen_xG = 2131232001;
		@DimenRes
		public static final int dimen_xH = 2131232002;
		@DimenRes
		public static final int dimen_xI = 2131232003;
		@DimenRes
		public static final int dimen_xJ = 2131232004;
		@DimenRes
		public static final int dimen_xK = 2131232005;
		@DimenRes
		public static final int dimen_xL = 2131232006;
		@DimenRes
		public static final int dimen_xM = 2131232007;
		@DimenRes
		public static final int dimen_xN = 2131232008;
		@DimenRes
		public static final int dimen_xO = 2131232009;
		@DimenRes
		public static final int dimen_xP = 2131232010;
		@DimenRes
		public static final int dimen_xQ = 2131232011;
		@DimenRes
		public static final int dimen_xR = 2131232012;
		@DimenRes
		public static final int dimen_xS = 2131232013;
		@DimenRes
		public static final int dimen_xT = 2131232014;
		@DimenRes
		public static final int dimen_xU = 2131232015;
		@DimenRes
		public static final int dimen_xV = 2131232016;
		@DimenRes
		public static final int dimen_xW = 2131232017;
		@DimenRes
		public static final int dimen_xX = 2131232018;
		@DimenRes
		public static final int dimen_xY = 2131232019;
		@DimenRes
		public static final int dimen_xZ = 2131232020;
		@DimenRes
		public static final int dimen_xa = 2131231969;
		@DimenRes
		public static final int dimen_xb = 2131231970;
		@DimenRes
		public static final int dimen_xc = 2131231971;
		@DimenRes
		public static final int dimen_xd = 2131231972;
		@DimenRes
		public static final int dimen_xe = 2131231973;
		@DimenRes
		public static final int dimen_xf = 2131231974;
		@DimenRes
		public static final int dimen_xg = 2131231975;
		@DimenRes
		public static final int dimen_xh = 2131231976;
		@DimenRes
		public static final int dimen_xi = 2131231977;
		@DimenRes
		public static final int dimen_xj = 2131231978;
		@DimenRes
		public static final int dimen_xk = 2131231979;
		@DimenRes
		public static final int dimen_xl = 2131231980;
		@DimenRes
		public static final int dimen_xm = 2131231981;
		@DimenRes
		public static final int dimen_xn = 2131231982;
		@DimenRes
		public static final int dimen_xo = 2131231983;
		@DimenRes
		public static final int dimen_xp = 2131231984;
		@DimenRes
		public static final int dimen_xq = 2131231985;
		@DimenRes
		public static final int dimen_xr = 2131231986;
		@DimenRes
		public static final int dimen_xs = 2131231987;
		@DimenRes
		public static final int dimen_xt = 2131231988;
		@DimenRes
		public static final int dimen_xu = 2131231989;
		@DimenRes
		public static final int dimen_xv = 2131231990;
		@DimenRes
		public static final int dimen_xw = 2131231991;
		@DimenRes
		public static final int dimen_xx = 2131231992;
		@DimenRes
		public static final int dimen_xy = 2131231993;
		@DimenRes
		public static final int dimen_xz = 2131231994;
		@DimenRes
		public static final int dimen_y = 2131230745;
		@DimenRes
		public static final int dimen_yA = 2131232047;
		@DimenRes
		public static final int dimen_ya = 2131232021;
		@DimenRes
		public static final int dimen_yb = 2131232022;
		@DimenRes
		public static final int dimen_yc = 2131232023;
		@DimenRes
		public static final int dimen_yd = 2131232024;
		@DimenRes
		public static final int dimen_ye = 2131232025;
		@DimenRes
		public static final int dimen_yf = 2131232026;
		@DimenRes
		public static final int dimen_yg = 2131232027;
		@DimenRes
		public static final int dimen_yh = 2131232028;
		@DimenRes
		public static final int dimen_yi = 2131232029;
		@DimenRes
		public static final int dimen_yj = 2131232030;
		@DimenRes
		public static final int dimen_yk = 2131232031;
		@DimenRes
		public static final int dimen_yl = 2131232032;
		@DimenRes
		public static final int dimen_ym = 2131232033;
		@DimenRes
		public static final int dimen_yn = 2131232034;
		@DimenRes
		public static final int dimen_yo = 2131232035;
		@DimenRes
		public static final int dimen_yp = 2131232036;
		@DimenRes
		public static final int dimen_yq = 2131232037;
		@DimenRes
		public static final int dimen_yr = 2131232038;
		@DimenRes
		public static final int dimen_ys = 2131232039;
		@DimenRes
		public static final int dimen_yt = 2131232040;
		@DimenRes
		public static final int dimen_yu = 2131232041;
		@DimenRes
		public static final int dimen_yv = 2131232042;
		@DimenRes
		public static final int dimen_yw = 2131232043;
		@DimenRes
		public static final int dimen_yx = 2131232044;
		@DimenRes
		public static final int dimen_yy = 2131232045;
		@DimenRes
		public static final int dimen_yz = 2131232046;
		@DimenRes
		public static final int dimen_z = 2131230746;
	}

	public static final class style {
		@StyleRes
		public static final int style_A = 2132082715;
		@StyleRes
		public static final int style_B = 2132082716;
		@StyleRes
		public static final int style_C = 2132082717;
		@StyleRes
		public static final int style_D = 2132082718;
		@StyleRes
		public static final int style_E = 2132082719;
		@StyleRes
		public static final int style_F = 2132082720;
		@StyleRes
		public static final int style_G = 2132082721;
		@StyleRes
		public static final int style_H = 2132082722;
		@StyleRes
		public static final int style_I = 2132082723;
		@StyleRes
		public static final int style_J = 2132082724;
		@StyleRes
		public static final int style_K = 2132082725;
		@StyleRes
		public static final int style_L = 2132082726;
		@StyleRes
		public static final int style_M = 2132082727;
		@StyleRes
		public static final int style_N = 2132082728;
		@StyleRes
		public static final int style_O = 2132082729;
		@StyleRes
		public static final int style_P = 2132082730;
		@StyleRes
		public static final int style_Q = 2132082731;
		@StyleRes
		public static final int style_R = 2132082732;
		@StyleRes
		public static final int style_S = 2132082733;
		@StyleRes
		public static final int style_T = 2132082734;
		@StyleRes
		public static final int style_U = 2132082735;
		@StyleRes
		public static final int style_V = 2132082736;
		@StyleRes
		public static final int style_W = 2132082737;
		@StyleRes
		public static final int style_X = 2132082738;
		@StyleRes
		public static final int style_Y = 2132082739;
		@StyleRes
		public static final int style_Z = 2132082740;
		@StyleRes
		public static final int style_a = 2132082689;
		@StyleRes
		public static final int style_aA = 2132082767;
		@StyleRes
		public static final int style_aB = 2132082768;
		@StyleRes
		public static final int style_aC = 2132082769;
		@StyleRes
		public static final int style_aD = 2132082770;
		@StyleRes
		public static final int style_aE = 2132082771;
		@StyleRes
		public static final int style_aF = 2132082772;
		@StyleRes
		public static final int style_aG = 2132082773;
		@StyleRes
		public static final int style_aH = 2132082774;
		@StyleRes
		public static final int style_aI = 2132082775;
		@StyleRes
		public static final int style_aJ = 2132082776;
		@StyleRes
		public static final int style_aK = 2132082777;
		@StyleRes
		public static final int style_aL = 2132082778;
		@StyleRes
		public static final int style_aM = 2132082779;
		@StyleRes
		public static final int style_aN = 2132082780;
		@StyleRes
		public static final int style_aO = 2132082781;
		@StyleRes
		public static final int style_aP = 2132082782;
		@StyleRes
		public static final int style_aQ = 2132082783;
		@StyleRes
		public static final int style_aR = 2132082784;
		@StyleRes
		public static final int style_aS = 2132082785;
		@StyleRes
		public static final int style_aT = 2132082786;
		@StyleRes
		public static final int style_aU = 2132082787;
		@StyleRes
		public static final int style_aV = 2132082788;
		@StyleRes
		public static final int style_aW = 2132082789;
		@StyleRes
		public static final int style_aX = 2132082790;
		@StyleRes
		public static final int style_aY = 2132082791;
		@StyleRes
		public static final int style_aZ = 2132082792;
		@StyleRes
		public static final int style_aa = 2132082741;
		@StyleRes
		public static final int style_ab = 2132082742;
		@StyleRes
		public static final int style_ac = 2132082743;
		@StyleRes
		public static final int style_ad = 2132082744;
		@StyleRes
		public static final int style_ae = 2132082745;
		@StyleRes
		public static final int style_af = 2132082746;
		@StyleRes
		public static final int style_ag = 2132082747;
		@StyleRes
		public static final int style_ah = 2132082748;
		@StyleRes
		public static final int style_ai = 2132082749;
		@StyleRes
		public static final int style_aj = 2132082750;
		@StyleRes
		public static final int style_ak = 2132082751;
		@StyleRes
		public static final int style_al = 2132082752;
		@StyleRes
		public static final int style_am = 2132082753;
		@StyleRes
		public static final int style_an = 2132082754;
		@StyleRes
		public static final int style_ao = 2132082755;
		@StyleRes
		public static final int style_ap = 2132082756;
		@StyleRes
		public static final int style_aq = 2132082757;
		@StyleRes
		public static final int style_ar = 2132082758;
		@StyleRes
		public static final int style_as = 2132082759;
		@StyleRes
		public static final int style_at = 2132082760;
		@StyleRes
		public static final int style_au = 2132082761;
		@StyleRes
		public static final int style_av = 2132082762;
		@StyleRes
		public static final int style_aw = 2132082763;
		@StyleRes
		public static final int style_ax = 2132082764;
		@StyleRes
		public static final int style_ay = 2132082765;
		@StyleRes
		public static final int style_az = 2132082766;
		@StyleRes
		public static final int style_b = 2132082690;
		@StyleRes
		public static final int style_bA = 2132082819;
		@StyleRes
		public static final int style_bB = 2132082820;
		@StyleRes
		public static final int style_bC = 2132082821;
		@StyleRes
		public static final int style_bD = 2132082822;
		@StyleRes
		public static final int style_bE = 2132082823;
		@StyleRes
		public static final int style_bF = 2132082824;
		@StyleRes
		public static final int style_bG = 2132082825;
		@StyleRes
		public static final int style_bH = 2132082826;
		@StyleRes
		public static final int style_bI = 2132082827;
		@StyleRes
		public static final int style_bJ = 2132082828;
		@StyleRes
		public static final int style_bK = 2132082829;
		@StyleRes
		public static final int style_bL = 2132082830;
		@StyleRes
		public static final int style_bM = 2132082831;
		@StyleRes
		public static final int style_bN = 2132082832;
		@StyleRes
		public static final int style_bO = 2132082833;
		@StyleRes
		public static final int style_bP = 2132082834;
		@StyleRes
		public static final int style_bQ = 2132082835;
		@StyleRes
		public static final int style_bR = 2132082836;
		@StyleRes
		public static final int style_bS = 2132082837;
		@StyleRes
		public static final int style_bT = 2132082838;
		@StyleRes
		public static final int style_bU = 2132082839;
		@StyleRes
		public static final int style_bV = 2132082840;
		@StyleRes
		public static final int style_bW = 2132082841;
		@StyleRes
		public static final int style_bX = 2132082842;
		@StyleRes
		public static final int style_bY = 2132082843;
		@StyleRes
		public static final int style_bZ = 2132082844;
		@StyleRes
		public static final int style_ba = 2132082793;
		@StyleRes
		public static final int style_bb = 2132082794;
		@StyleRes
		public static final int style_bc = 2132082795;
		@StyleRes
		public static final int style_bd = 2132082796;
		@StyleRes
		public static final int style_be = 2132082797;
		@StyleRes
		public static final int style_bf = 2132082798;
		@StyleRes
		public static final int style_bg = 2132082799;
		@StyleRes
		public static final int style_bh = 2132082800;
		@StyleRes
		public static final int style_bi = 2132082801;
		@StyleRes
		public static final int style_bj = 2132082802;
		@StyleRes
		public static final int style_bk = 2132082803;
		@StyleRes
		public static final int style_bl = 2132082804;
		@StyleRes
		public static final int style_bm = 2132082805;
		@StyleRes
		public static final int style_bn = 2132082806;
		@StyleRes
		public static final int style_bo = 2132082807;
		@StyleRes
		public static final int style_bp = 2132082808;
		@StyleRes
		public static final int style_bq = 2132082809;
		@StyleRes
		public static final int style_br = 2132082810;
		@StyleRes
		public static final int style_bs = 2132082811;
		@StyleRes
		public static final int style_bt = 2132082812;
		@StyleRes
		public static final int style_bu = 2132082813;
		@StyleRes
		public static final int style_bv = 2132082814;
		@StyleRes
		public static final int style_bw = 2132082815;
		@StyleRes
		public static final int style_bx = 2132082816;
		@StyleRes
		public static final int style_by = 2132082817;
		@StyleRes
		public static final int style_bz = 2132082818;
		@StyleRes
		public static final int style_c = 2132082691;
		@StyleRes
		public static final int style_cA = 2132082871;
		@StyleRes
		public static final int style_cB = 2132082872;
		@StyleRes
		public static final int style_cC = 2132082873;
		@StyleRes
		public static final int style_cD = 2132082874;
		@StyleRes
		public static final int style_cE = 2132082875;
		@StyleRes
		public static final int style_cF = 2132082876;
		@StyleRes
		public static final int style_cG = 2132082877;
		@StyleRes
		public static final int style_cH = 2132082878;
		@StyleRes
		public static final int style_cI = 2132082879;
		@StyleRes
		public static final int style_cJ = 2132082880;
		@StyleRes
		public static final int style_cK = 2132082881;
		@StyleRes
		public static final int style_cL = 2132082882;
		@StyleRes
		public static final int style_cM = 2132082883;
		@StyleRes
		public static final int style_cN = 2132082884;
		@StyleRes
		public static final int style_cO = 2132082885;
		@StyleRes
		public static final int style_cP = 2132082886;
		@StyleRes
		public static final int style_cQ = 2132082887;
		@StyleRes
		public static final int style_cR = 2132082888;
		@StyleRes
		public static final int style_cS = 2132082889;
		@StyleRes
		public static final int style_cT = 2132082890;
		@StyleRes
		public static final int style_cU = 2132082891;
		@StyleRes
		public static final int style_cV = 2132082892;
		@StyleRes
		public static final int style_cW = 2132082893;
		@StyleRes
		public static final int style_cX = 2132082894;
		@StyleRes
		public static final int style_cY = 2132082895;
		@StyleRes
		public static final int style_cZ = 2132082896;
		@StyleRes
		public static final int style_ca = 2132082845;
		@StyleRes
		public static final int style_cb = 2132082846;
		@StyleRes
		public static final int style_cc = 2132082847;
		@StyleRes
		public static final int style_cd = 2132082848;
		@StyleRes
		public static final int style_ce = 2132082849;
		@StyleRes
		public static final int style_cf = 2132082850;
		@StyleRes
		public static final int style_cg = 2132082851;
		@StyleRes
		public static final int style_ch = 2132082852;
		@StyleRes
		public static final int style_ci = 2132082853;
		@StyleRes
		public static final int style_cj = 2132082854;
		@StyleRes
		public static final int style_ck = 2132082855;
		@StyleRes
		public static final int style_cl = 2132082856;
		@StyleRes
		public static final int style_cm = 2132082857;
		@StyleRes
		public static final int style_cn = 2132082858;
		@StyleRes
		public static final int style_co = 2132082859;
		@StyleRes
		public static final int style_cp = 2132082860;
		@StyleRes
		public static final int style_cq = 2132082861;
		@StyleRes
		public static final int style_cr = 2132082862;
		@StyleRes
		public static final int style_cs = 2132082863;
		@StyleRes
		public static final int style_ct = 2132082864;
		@StyleRes
		public static final int style_cu = 2132082865;
		@StyleRes
		public static final int style_cv = 2132082866;
		@StyleRes
		public static final int style_cw = 2132082867;
		@StyleRes
		public static final int style_cx = 2132082868;
		@StyleRes
		public static final int style_cy = 2132082869;
		@StyleRes
		public static final int style_cz = 2132082870;
		@StyleRes
		public static final int style_d = 2132082692;
		@StyleRes
		public static final int style_dA = 2132082923;
		@StyleRes
		public static final int style_dB = 2132082924;
		@StyleRes
		public static final int style_dC = 2132082925;
		@StyleRes
		public static final int style_dD = 2132082926;
		@StyleRes
		public static final int style_dE = 2132082927;
		@StyleRes
		public static final int style_dF = 2132082928;
		@StyleRes
		public static final int style_dG = 2132082929;
		@StyleRes
		public static final int style_dH = 2132082930;
		@StyleRes
		public static final int style_dI = 2132082931;
		@StyleRes
		public static final int style_dJ = 2132082932;
		@StyleRes
		public static final int style_dK = 2132082933;
		@StyleRes
		public static final int style_dL = 2132082934;
		@StyleRes
		public static final int style_dM = 2132082935;
		@StyleRes
		public static final int style_dN = 2132082936;
		@StyleRes
		public static final int style_dO = 2132082937;
		@StyleRes
		public static final int style_dP = 2132082938;
		@StyleRes
		public static final int style_dQ = 2132082939;
		@StyleRes
		public static final int style_dR = 2132082940;
		@StyleRes
		public static final int style_dS = 2132082941;
		@StyleRes
		public static final int style_dT = 2132082942;
		@StyleRes
		public static final int style_dU = 2132082943;
		@StyleRes
		public static final int style_dV = 2132082944;
		@StyleRes
		public static final int style_dW = 2132082945;
		@StyleRes
		public static final int style_dX = 2132082946;
		@StyleRes
		public static final int style_dY = 2132082947;
		@StyleRes
		public static final int style_dZ = 2132082948;
		@StyleRes
		public static final int style_da = 2132082897;
		@StyleRes
		public static final int style_db = 2132082898;
		@StyleRes
		public static final int style_dc = 2132082899;
		@StyleRes
		public static final int style_dd = 2132082900;
		@StyleRes
		public static final int style_de = 2132082901;
		@StyleRes
		public static final int style_df = 2132082902;
		@StyleRes
		public static final int style_dg = 2132082903;
		@StyleRes
		public static final int style_dh = 2132082904;
		@StyleRes
		public static final int style_di = 2132082905;
		@StyleRes
		public static final int style_dj = 2132082906;
		@StyleRes
		public static final int style_dk = 2132082907;
		@StyleRes
		public static final int style_dl = 2132082908;
		@StyleRes
		public static final int style_dm = 2132082909;
		@StyleRes
		public static final int style_dn = 2132082910;
		@StyleRes
		public static final int style_do = 2132082911;
		@StyleRes
		public static final int style_dp = 2132082912;
		@StyleRes
		public static final int style_dq = 2132082913;
		@StyleRes
		public static final int style_dr = 2132082914;
		@StyleRes
		public static final int style_ds = 2132082915;
		@StyleRes
		public static final int style_dt = 2132082916;
		@StyleRes
		public static final int style_du = 2132082917;
		@StyleRes
		public static final int style_dv = 2132082918;
		@StyleRes
		public static final int style_dw = 2132082919;
		@StyleRes
		public static final int style_dx = 2132082920;
		@StyleRes
		public static final int style_dy = 2132082921;
		@StyleRes
		public static final int style_dz = 2132082922;
		@StyleRes
		public static final int style_e = 2132082693;
		@StyleRes
		public static final int style_ea = 2132082949;
		@StyleRes
		public static final int style_eb = 2132082950;
		@StyleRes
		public static final int style_ec = 2132082951;
		@StyleRes
		public static final int style_ed = 2132082952;
		@StyleRes
		public static final int style_ee = 2132082953;
		@StyleRes
		public static final int style_ef = 2132082954;
		@StyleRes
		public static final int style_eg = 2132082955;
		@StyleRes
		public static final int style_eh = 2132082956;
		@StyleRes
		public static final int style_ei = 2132082957;
		@StyleRes
		public static final int style_ej = 2132082958;
		@StyleRes
		public static final int style_ek = 2132082959;
		@StyleRes
		public static final int style_el = 2132082960;
		@StyleRes
		public static final int style_em = 2132082961;
		@StyleRes
		public static final int style_en = 2132082962;
		@StyleRes
		public static final int style_eo = 2132082963;
		@StyleRes
		public static final int style_ep = 2132082964;
		@StyleRes
		public static final int style_eq = 2132082965;
		@StyleRes
		public static final int style_er = 2132082966;
		@StyleRes
		public static final int style_es = 2132082967;
		@StyleRes
		public static final int style_et = 2132082968;
		@StyleRes
		public static final int style_f = 2132082694;
		@StyleRes
		public static final int style_g = 2132082695;
		@StyleRes
		public static final int style_h = 2132082696;
		@StyleRes
		public static final int style_i = 2132082697;
		@StyleRes
		public static final int style_j = 2132082698;
		@StyleRes
		public static final int style_k = 2132082699;
		@StyleRes
		public static final int style_l = 2132082700;
		@StyleRes
		public static final int style_m = 2132082701;
		@StyleRes
		public static final int style_n = 2132082702;
		@StyleRes
		public static final int style_o = 2132082703;
		@StyleRes
		public static final int style_p = 2132082704;
		@StyleRes
		public static final int style_q = 2132082705;
		@StyleRes
		public static final int style_r = 2132082706;
		@StyleRes
		public static final int style_s = 2132082707;
		@StyleRes
		public static final int style_t = 2132082708;
		@StyleRes
		public static final int style_u = 2132082709;
		@StyleRes
		public static final int style_v = 2132082710;
		@StyleRes
		public static final int style_w = 2132082711;
		@StyleRes
		public static final int style_x = 2132082712;
		@StyleRes
		public static final int style_y = 2132082713;
		@StyleRes
		public static final int style_z = 2132082714;
	}

	public static final class id {
		@IdRes
		public static final int id_A = 2131492891;
		@IdRes
		public static final int id_B = 2131492892;
		@IdRes
		public static final int id_C = 2131492893;
		@IdRes
		public static final int id_D = 2131492894;
		@IdRes
		public static final int id_E = 2131492895;
		@IdRes
		public static final int id_F = 2131492896;
		@IdRes
		public static final int id_G = 2131492897;
		@IdRes
		public static final int id_H = 2131492898;
		@IdRes
		public static final int id_I = 2131492899;
		@IdRes
		public static final int id_J = 2131492900;
		@IdRes
		public static final int id_K = 2131492901;
		@IdRes
		public static final int id_L = 2131492902;
		@IdRes
		public static final int id_M = 2131492903;
		@IdRes
		public static final int id_N = 2131492904;
		@IdRes
		public static final int id_O = 2131492905;
		@IdRes
		public static final int id_P = 2131492906;
		@IdRes
		public static final int id_Q = 2131492907;
		@IdRes
		public static final int id_R = 2131492908;
		@IdRes
		public static final int id_S = 2131492909;
		@IdRes
		public static final int id_T = 2131492910;
		@IdRes
		public static final int id_U = 2131492911;
		@IdRes
		public static final int id_V = 2131492912;
		@IdRes
		public static final int id_W = 2131492913;
		@IdRes
		public static final int id_X = 2131492914;
		@IdRes
		public static final int id_Y = 2131492915;
		@IdRes
		public static final int id_Z = 2131492916;
		@IdRes
		public static final int id_a = 2131492865;
		@IdRes
		public static final int id_aA = 2131492943;
		@IdRes
		public static final int id_aB = 2131492944;
		@IdRes
		public static final int id_aC = 2131492945;
		@IdRes
		public static final int id_aD = 2131492946;
		@IdRes
		public static final int id_aE = 2131492947;
		@IdRes
		public static final int id_aF = 2131492948;
		@IdRes
		public static final int id_aG = 2131492949;
		@IdRes
		public static final int id_aH = 2131492950;
		@IdRes
		public static final int id_aI = 2131492951;
		@IdRes
		public static final int id_aJ = 2131492952;
		@IdRes
		public static final int id_aK = 2131492953;
		@IdRes
		public static final int id_aL = 2131492954;
		@IdRes
		public static final int id_aM = 2131492955;
		@IdRes
		public static final int id_aN = 2131492956;
		@IdRes
		public static final int id_aO = 2131492957;
		@IdRes
		public static final int id_aP = 2131492958;
		@IdRes
		public static final int id_aQ = 2131492959;
		@IdRes
		public static final int id_aR = 2131492960;
		@IdRes
		public static final int id_aS = 2131492961;
		@IdRes
		public static final int id_aT = 2131492962;
		@IdRes
		public static final int id_aU = 2131492963;
		@IdRes
		public static final int id_aV = 2131492964;
		@IdRes
		public static final int id_aW = 2131492965;
		@IdRes
		public static final int id_aX = 2131492966;
		@IdRes
		public static final int id_aY = 2131492967;
		@IdRes
		public static final int id_aZ = 2131492968;
		@IdRes
		public static final int id_aa = 2131492917;
		@IdRes
		public static final int id_ab = 2131492918;
		@IdRes
		public static final int id_ac = 2131492919;
		@IdRes
		public static final int id_ad = 2131492920;
		@IdRes
		public static final int id_ae = 2131492921;
		@IdRes
		public static final int id_af = 2131492922;
		@IdRes
		public static final int id_ag = 2131492923;
		@IdRes
		public static final int id_ah = 2131492924;
		@IdRes
		public static final int id_ai = 2131492925;
		@IdRes
		public static final int id_aj = 2131492926;
		@IdRes
		public static final int id_ak = 2131492927;
		@IdRes
		public static final int id_al = 2131492928;
		@IdRes
		public static final int id_am = 2131492929;
		@IdRes
		public static final int id_an = 2131492930;
		@IdRes
		public static final int id_ao = 2131492931;
		@IdRes
		public static final int id_ap = 2131492932;
		@IdRes
		public static final int id_aq = 2131492933;
		@IdRes
		public static final int id_ar = 2131492934;
		@IdRes
		public static final int id_as = 2131492935;
		@IdRes
		public static final int id_at = 2131492936;
		@IdRes
		public static final int id_au = 2131492937;
		@IdRes
		public static final int id_av = 2131492938;
		@IdRes
		public static final int id_aw = 2131492939;
		@IdRes
		public static final int id_ax = 2131492940;
		@IdRes
		public static final int id_ay = 2131492941;
		@IdRes
		public static final int id_az = 2131492942;
		@IdRes
		public static final int id_b = 2131492866;
		@IdRes
		public static final int id_bA = 2131492995;
		@IdRes
		public static final int id_bB = 2131492996;
		@IdRes
		public static final int id_bC = 2131492997;
		@IdRes
		public static final int id_bD = 2131492998;
		@IdRes
		public static final int id_bE = 2131492999;
		@IdRes
		public static final int id_bF = 2131493000;
		@IdRes
		public static final int id_bG = 2131493001;
		@IdRes
		public static final int id_bH = 2131493002;
		@IdRes
		public static final int id_bI = 2131493003;
		@IdRes
		public static final int id_bJ = 2131493004;
		@IdRes
		public static final int id_bK = 2131493005;
		@IdRes
		public static final int id_bL = 2131493006;
		@IdRes
		public static final int id_bM = 2131493007;
		@IdRes
		public static final int id_bN = 2131493008;
		@IdRes
		public static final int id_bO = 2131493009;
		@IdRes
		public static final int id_bP = 2131493010;
		@IdRes
		public static final int id_bQ = 2131493011;
		@IdRes
		public static final int id_bR = 2131493012;
		@IdRes
		public static final int id_bS = 2131493013;
		@IdRes
		public static final int id_bT = 2131493014;
		@IdRes
		public static final int id_bU = 2131493015;
		@IdRes
		public static final int id_bV = 2131493016;
		@IdRes
		public static final int id_bW = 2131493017;
		@IdRes
		public static final int id_bX = 2131493018;
		@IdRes
		public static final int id_bY = 2131493019;
		@IdRes
		public static final int id_bZ = 2131493020;
		@IdRes
		public static final int id_ba = 2131492969;
		@IdRes
		public static final int id_bb = 2131492970;
		@IdRes
		public static final int id_bc = 2131492971;
		@IdRes
		public static final int id_bd = 2131492972;
		@IdRes
		public static final int id_be = 2131492973;
		@IdRes
		public static final int id_bf = 2131492974;
		@IdRes
		public static final int id_bg = 2131492975;
		@IdRes
		public static final int id_bh = 2131492976;
		@IdRes
		public static final int id_bi = 2131492977;
		@IdRes
		public static final int id_bj = 2131492978;
		@IdRes
		public static final int id_bk = 2131492979;
		@IdRes
		public static final int id_bl = 2131492980;
		@IdRes
		public static final int id_bm = 2131492981;
		@IdRes
		public static final int id_bn = 2131492982;
		@IdRes
		public static final int id_bo = 2131492983;
		@IdRes
		public static final int id_bp = 2131492984;
		@IdRes
		public static final int id_bq = 2131492985;
		@IdRes
		public static final int id_br = 2131492986;
		@IdRes
		public static final int id_bs = 2131492987;
		@IdRes
		public static final int id_bt = 2131492988;
		@IdRes
		public static final int id_bu = 2131492989;
		@IdRes
		public static final int id_bv = 2131492990;
		@IdRes
		public static final int id_bw = 2131492991;
		@IdRes
		public static final int id_bx = 2131492992;
		@IdRes
		public static final int id_by = 2131492993;
		@IdRes
		public static final int id_bz = 2131492994;
		@IdRes
		public static final int id_c = 2131492867;
		@IdRes
		public static final int id_cA = 2131493047;
		@IdRes
		public static final int id_cB = 2131493048;
		@IdRes
		public static final int id_cC = 2131493049;
		@IdRes
		public static final int id_cD = 2131493050;
		@IdRes
		public static final int id_cE = 2131493051;
		@IdRes
		public static final int id_cF = 2131493052;
		@IdRes
		public static final int id_cG = 2131493053;
		@IdRes
		public static final int id_cH = 2131493054;
		@IdRes
		public static final int id_cI = 2131493055;
		@IdRes
		public static final int id_cJ = 2131493056;
		@IdRes
		public static final int id_cK = 2131493057;
		@IdRes
		public static final int id_cL = 2131493058;
		@IdRes
		public static final int id_cM = 2131493059;
		@IdRes
		public static final int id_cN = 2131493060;
		@IdRes
		public static final int id_cO = 2131493061;
		@IdRes
		public static final int id_cP = 2131493062;
		@IdRes
		public static final int id_cQ = 2131493063;
		@IdRes
		public static final int id_cR = 2131493064;
		@IdRes
		public static final int id_cS = 2131493065;
		@IdRes
		public static final int id_cT = 2131493066;
		@IdRes
		public static final int id_cU = 2131493067;
		@IdRes
		public static final int id_cV = 2131493068;
		@IdRes
		public static final int id_cW = 2131493069;
		@IdRes
		public static final int id_cX = 2131493070;
		@IdRes
		public static final int id_cY = 2131493071;
		@IdRes
		public static final int id_cZ = 2131493072;
		@IdRes
		public static final int id_ca = 2131493021;
		@IdRes
		public static final int id_cb = 2131493022;
		@IdRes
		public static final int id_cc = 2131493023;
		@IdRes
		public static final int id_cd = 2131493024;
		@IdRes
		public static final int id_ce = 2131493025;
		@IdRes
		public static final int id_cf = 2131493026;
		@IdRes
		public static final int id_cg = 2131493027;
		@IdRes
		public static final int id_ch = 2131493028;
		@IdRes
		public static final int id_ci = 2131493029;
		@IdRes
		public static final int id_cj = 2131493030;
		@IdRes
		public static final int id_ck = 2131493031;
		@IdRes
		public static final int id_cl = 2131493032;
		@IdRes
		public static final int id_cm = 2131493033;
		@IdRes
		public static final int id_cn = 2131493034;
		@IdRes
		public static final int id_co = 2131493035;
		@IdRes
		public static final int id_cp = 2131493036;
		@IdRes
		public static final int id_cq = 2131493037;
		@IdRes
		public static final int id_cr = 2131493038;
		@IdRes
		public static final int id_cs = 2131493039;
		@IdRes
		public static final int id_ct = 2131493040;
		@IdRes
		public static final int id_cu = 2131493041;
		@IdRes
		public static final int id_cv = 2131493042;
		@IdRes
		public static final int id_cw = 2131493043;
		@IdRes
		public static final int id_cx = 2131493044;
		@IdRes
		public static final int id_cy = 2131493045;
		@IdRes
		public static final int id_cz = 2131493046;
		@IdRes
		public static final int id_d = 2131492868;
		@IdRes
		public static final int id_dA = 2131493099;
		@IdRes
		public static final int id_dB = 2131493100;
		@IdRes
		public static final int id_dC = 2131493101;
		@IdRes
		public static final int id_dD = 2131493102;
		@IdRes
		public static final int id_dE = 2131493103;
		@IdRes
		public static final int id_dF = 2131493104;
		@IdRes
		public static final int id_dG = 2131493105;
		@IdRes
		public static final int id_dH = 2131493106;
		@IdRes
		public static final int id_dI = 2131493107;
		@IdRes
		public static final int id_dJ = 2131493108;
		@IdRes
		public static final int id_dK = 2131493109;
		@IdRes
		public static final int id_dL = 2131493110;
		@IdRes
		public static final int id_dM = 2131493111;
		@IdRes
		public static final int id_dN = 2131493112;
		@IdRes
		public static final int id_dO = 2131493113;
		@IdRes
		public static final int id_dP = 2131493114;
		@IdRes
		public static final int id_dQ = 2131493115;
		@IdRes
		public static final int id_dR = 2131493116;
		@IdRes
		public static final int id_dS = 2131493117;
		@IdRes
		public static final int id_dT = 2131493118;
		@IdRes
		public static final int id_dU = 2131493119;
		@IdRes
		public static final int id_dV = 2131493120;
		@IdRes
		public static final int id_dW = 2131493121;
		@IdRes
		public static final int id_dX = 2131493122;
		@IdRes
		public static final int id_dY = 2131493123;
		@IdRes
		public static final int id_dZ = 2131493124;
		@IdRes
		public static final int id_da = 2131493073;
		@IdRes
		public static final int id_db = 2131493074;
		@IdRes
		public static final int id_dc = 2131493075;
		@IdRes
		public static final int id_dd = 2131493076;
		@IdRes
		public static final int id_de = 2131493077;
		@IdRes
		public static final int id_df = 2131493078;
		@IdRes
		public static final int id_dg = 2131493079;
		@IdRes
		public static final int id_dh = 2131493080;
		@IdRes
		public static final int id_di = 2131493081;
		@IdRes
		public static final int id_dj = 2131493082;
		@IdRes
		public static final int id_dk = 2131493083;
		@IdRes
		public static final int id_dl = 2131493084;
		@IdRes
		public static final int id_dm = 2131493085;
		@IdRes
		public static final int id_dn = 2131493086;
		@IdRes
		public static final int id_do = 2131493087;
		@IdRes
		public static final int id_dp = 2131493088;
		@IdRes
		public static final int id_dq = 2131493089;
		@IdRes
		public static final int id_dr = 2131493090;
		@IdRes
		public static final int id_ds = 2131493091;
		@IdRes
		public static final int id_dt = 2131493092;
		@IdRes
		public static final int id_du = 2131493093;
		@IdRes
		public static final int id_dv = 2131493094;
		@IdRes
		public static final int id_dw = 2131493095;
		@IdRes
		public static final int id_dx = 2131493096;
		@IdRes
		public static final int id_dy = 2131493097;
		@IdRes
		public static final int id_dz = 2131493098;
		@IdRes
		public static final int id_e = 2131492869;
		@IdRes
		public static final int id_eA = 2131493151;
		@IdRes
		public static final int id_eB = 2131493152;
		@IdRes
		public static final int id_eC = 2131493153;
		@IdRes
		public static final int id_eD = 2131493154;
		@IdRes
		public static final int id_eE = 2131493155;
		@IdRes
		public static final int id_eF = 2131493156;
		@IdRes
		public static final int id_eG = 2131493157;
		@IdRes
		public static final int id_eH = 2131493158;
		@IdRes
		public static final int id_eI = 2131493159;
		@IdRes
		public static final int id_eJ = 2131493160;
		@IdRes
		public static final int id_eK = 2131493161;
		@IdRes
		public static final int id_eL = 2131493162;
		@IdRes
		public static final int id_eM = 2131493163;
		@IdRes
		public static final int id_eN = 2131493164;
		@IdRes
		public static final int id_eO = 2131493165;
		@IdRes
		public static final int id_eP = 2131493166;
		@IdRes
		public static final int id_eQ = 2131493167;
		@IdRes
		public static final int id_eR = 2131493168;
		@IdRes
		public static final int id_eS = 2131493169;
		@IdRes
		public static final int id_eT = 2131493170;
		@IdRes
		public static final int id_eU = 2131493171;
		@IdRes
		public static final int id_eV = 2131493172;
		@IdRes
		public static final int id_eW = 2131493173;
		@IdRes
		public static final int id_eX = 2131493174;
		@IdRes
		public static final int id_eY = 2131493175;
		@IdRes
		public static final int id_eZ = 2131493176;
		@IdRes
		public static final int id_ea = 2131493125;
		@IdRes
		public static final int id_eb = 2131493126;
		@IdRes
		public static final int id_ec = 2131493127;
		@IdRes
		public static final int id_ed = 2131493128;
		@IdRes
		public static final int id_ee = 2131493129;
		@IdRes
		public static final int id_ef = 2131493130;
		@IdRes
		public static final int id_eg = 2131493131;
		@IdRes
		public static final int id_eh = 2131493132;
		@IdRes
		public static final int id_ei = 2131493133;
		@IdRes
		public static final int id_ej = 2131493134;
		@IdRes
		public static final int id_ek = 2131493135;
		@IdRes
		public static final int id_el = 2131493136;
		@IdRes
		public static final int id_em = 2131493137;
		@IdRes
		public static final int id_en = 2131493138;
		@IdRes
		public static final int id_eo = 2131493139;
		@IdRes
		public static final int id_ep = 2131493140;
		@IdRes
		public static final int id_eq = 2131493141;
		@IdRes
		public static final int id_er = 2131493142;
		@IdRes
		public static final int id_es = 2131493143;
		@IdRes
		public static final int id_et = 2131493144;
		@IdRes
		public static final int id_eu = 2131493145;
		@IdRes
		public static final int id_ev = 2131493146;
		@IdRes
		public static final int id_ew = 2131493147;
		@IdRes
		public static final int id_ex = 2131493148;
		@IdRes
		public static final int id_ey = 2131493149;
		@IdRes
		public static final int id_ez = 2131493150;
		@IdRes
		public static final int id_f = 2131492870;
		@IdRes
		public static final int id_fA = 2131493203;
		@IdRes
		public static final int id_fB = 2131493204;
		@IdRes
		public static final int id_fC = 2131493205;
		@IdRes
		public static final int id_fD = 2131493206;
		@IdRes
		public static final int id_fE = 2131493207;
		@IdRes
		public static final int id_fF = 2131493208;
		@IdRes
		public static final int id_fG = 2131493209;
		@IdRes
		public static final int id_fH = 2131493210;
		@IdRes
		public static final int id_fI = 2131493211;
		@IdRes
		public static final int id_fJ = 2131493212;
		@IdRes
		public static final int id_fK = 2131493213;
		@IdRes
		public static final int id_fL = 2131493214;
		@IdRes
		public static final int id_fM = 2131493215;
		@IdRes
		public static final int id_fN = 2131493216;
		@IdRes
		public static final int id_fO = 2131493217;
		@IdRes
		public static final int id_fP = 2131493218;
		@IdRes
		public static final int id_fQ = 2131493219;
		@IdRes
		public static final int id_fR = 2131493220;
		@IdRes
		public static final int id_fS = 2131493221;
		@IdRes
		public static final int id_fT = 2131493222;
		@IdRes
		public static final int id_fU = 2131493223;
		@IdRes
		public static final int id_fV = 2131493224;
		@IdRes
		public static final int id_fW = 2131493225;
		@IdRes
		public static final int id_fX = 2131493226;
		@IdRes
		public static final int id_fY = 2131493227;
		@IdRes
		public static final int id_fZ = 2131493228;
		@IdRes
		public static final int id_fa = 2131493177;
		@IdRes
		public static final int id_fb = 2131493178;
		@IdRes
		public static final int id_fc = 2131493179;
		@IdRes
		public static final int id_fd = 2131493180;
		@IdRes
		public static final int id_fe = 2131493181;
		@IdRes
		public static final int id_ff = 2131493182;
		@IdRes
		public static final int id_fg = 2131493183;
		@IdRes
		public static final int id_fh = 2131493184;
		@IdRes
		public static final int id_fi = 2131493185;
		@IdRes
		public static final int id_fj = 2131493186;
		@IdRes
		public static final int id_fk = 2131493187;
		@IdRes
		public static final int id_fl = 2131493188;
		@IdRes
		public static final int id_fm = 2131493189;
		@IdRes
		public static final int id_fn = 2131493190;
		@IdRes
		public static final int id_fo = 2131493191;
		@IdRes
		public static final int id_fp = 2131493192;
		@IdRes
		public static final int id_fq = 2131493193;
		@IdRes
		public static final int id_fr = 2131493194;
		@IdRes
		public static final int id_fs = 2131493195;
		@IdRes
		public static final int id_ft = 2131493196;
		@IdRes
		public static final int id_fu = 2131493197;
		@IdRes
		public static final int id_fv = 2131493198;
		@IdRes
		public static final int id_fw = 2131493199;
		@IdRes
		public static final int id_fx = 2131493200;
		@IdRes
		public static final int id_fy = 2131493201;
		@IdRes
		public static final int id_fz = 2131493202;
		@IdRes
		public static final int id_g = 2131492871;
		@IdRes
		public static final int id_gA = 2131493255;
		@IdRes
		public static final int id_gB = 2131493256;
		@IdRes
		public static final int id_gC = 2131493257;
		@IdRes
		public static final int id_gD = 2131493258;
		@IdRes
		public static final int id_gE = 2131493259;
		@IdRes
		public static final int id_gF = 2131493260;
		@IdRes
		public static final int id_gG = 2131493261;
		@IdRes
		public static final int id_gH = 2131493262;
		@IdRes
		public static final int id_gI = 2131493263;
		@IdRes
		public static final int id_gJ = 2131493264;
		@IdRes
		public static final int id_gK = 2131493265;
		@IdRes
		public static final int id_gL = 2131493266;
		@IdRes
		public static final int id_gM = 2131493267;
		@IdRes
		public static final int id_gN = 2131493268;
		@IdRes
		public static final int id_gO = 2131493269;
		@IdRes
		public static final int id_gP = 2131493270;
		@IdRes
		public static final int id_gQ = 2131493271;
		@IdRes
		public static final int id_gR = 2131493272;
		@IdRes
		public static final int id_gS = 2131493273;
		@IdRes
		public static final int id_gT = 2131493274;
		@IdRes
		public static final int id_gU = 2131493275;
		@IdRes
		public static final int id_gV = 2131493276;
		@IdRes
		public static final int id_gW = 2131493277;
		@IdRes
		public static final int id_ga = 2131493229;
		@IdRes
		public static final int id_gb = 2131493230;
		@IdRes
		public static final int id_gc = 2131493231;
		@IdRes
		public static final int id_gd = 2131493232;
		@IdRes
		public static final int id_ge = 2131493233;
		@IdRes
		public static final int id_gf = 2131493234;
		@IdRes
		public static final int id_gg = 2131493235;
		@IdRes
		public static final int id_gh = 2131493236;
		@IdRes
		public static final int id_gi = 2131493237;
		@IdRes
		public static final int id_gj = 2131493238;
		@IdRes
		public static final int id_gk = 2131493239;
		@IdRes
		public static final int id_gl = 2131493240;
		@IdRes
		public static final int id_gm = 2131493241;
		@IdRes
		public static final int id_gn = 2131493242;
		@IdRes
		public static final int id_go = 2131493243;
		@IdRes
		public static final int id_gp = 2131493244;
		@IdRes
		public static final int id_gq = 2131493245;
		@IdRes
		public static final int id_gr = 2131493246;
		@IdRes
		public static final int id_gs = 2131493247;
		@IdRes
		public static final int id_gt = 2131493248;
		@IdRes
		public static final int id_gu = 2131493249;
		@IdRes
		public static final int id_gv = 2131493250;
		@IdRes
		public static final int id_gw = 2131493251;
		@IdRes
		public static final int id_gx = 2131493252;
		@IdRes
		public static final int id_gy = 2131493253;
		@IdRes
		public static final int id_gz = 2131493254;
		@IdRes
		public static final int id_h = 2131492872;
		@IdRes
		public static final int id_i = 2131492873;
		@IdRes
		public static final int id_j = 2131492874;
		@IdRes
		public static final int id_k = 2131492875;
		@IdRes
		public static final int id_l = 2131492876;
		@IdRes
		public static final int id_m = 2131492877;
		@IdRes
		public static final int id_n = 2131492878;
		@IdRes
		public static final int id_o = 2131492879;
		@IdRes
		public static final int id_p = 2131492880;
		@IdRes
		public static final int id_q = 2131492881;
		@IdRes
		public static final int id_r = 2131492882;
		@IdRes
		public static final int id_s = 2131492883;
		@IdRes
		public static final int id_t = 2131492884;
		@IdRes
		public static final int id_u = 2131492885;
		@IdRes
		public static final int id_v = 2131492886;
		@IdRes
		public static final int id_w = 2131492887;
		@IdRes
		public static final int id_x = 2131492888;
		@IdRes
		public static final int id_y = 2131492889;
		@IdRes
		public static final int id_z = 2131492890;
	}

	public static final class drawable {
		@DrawableRes
		public static final int drawable_A = 2131296283;
		@DrawableRes
		public static final int drawable_B = 2131296284;
		@DrawableRes
		public static final int drawable_C = 2131296285;
		@DrawableRes
		public static final int drawable_D = 2131296286;
		@DrawableRes
		public static final int drawable_E = 2131296287;
		@DrawableRes
		public static final int drawable_F = 2131296288;
		@DrawableRes
		public static final int drawable_G = 2131296289;
		@DrawableRes
		public static final int drawable_H = 2131296290;
		@DrawableRes
		public static final int drawable_I = 2131296291;
		@DrawableRes
		public static final int drawable_J = 2131296292;
		@DrawableRes
		public static final int drawable_K = 2131296293;
		@DrawableRes
		public static final int drawable_L = 2131296294;
		@DrawableRes
		public static final int drawable_M = 2131296295;
		@DrawableRes
		public static final int drawable_N = 2131296296;
		@DrawableRes
		public static final int drawable_O = 2131296297;
		@DrawableRes
		public static final int drawable_P = 2131296298;
		@DrawableRes
		public static final int drawable_Q = 2131296299;
		@DrawableRes
		public static final int drawable_R = 2131296300;
		@DrawableRes
		public static final int drawable_S = 2131296301;
		@DrawableRes
		public static final int drawable_T = 2131296302;
		@DrawableRes
		public static final int drawable_U = 2131296303;
		@DrawableRes
		public static final int drawable_V = 2131296304;
		@DrawableRes
		public static final int drawable_W = 2131296305;
		@DrawableRes
		public static final int drawable_X = 2131296306;
		@DrawableRes
		public static final int drawable_Y = 2131296307;
		@DrawableRes
		public static final int drawable_Z = 2131296308;
		@DrawableRes
		public static final int drawable_a = 2131296257;
		@DrawableRes
		public static final int drawable_aA = 2131296335;
		@DrawableRes
		public static final int drawable_aB = 2131296336;
		@DrawableRes
		public static final int drawable_aC = 2131296337;
		@DrawableRes
		public static final int drawable_aD = 2131296338;
		@DrawableRes
		public static final int drawable_aE = 2131296339;
		@DrawableRes
		public static final int drawable_aF = 2131296340;
		@DrawableRes
		public static final int drawable_aG = 2131296341;
		@DrawableRes
		public static final int drawable_aH = 2131296342;
		@DrawableRes
		public static final int drawable_aI = 2131296343;
		@DrawableRes
		public static final int drawable_aJ = 2131296344;
		@DrawableRes
		public static final int drawable_aK = 2131296345;
		@DrawableRes
		public static final int drawable_aL = 2131296346;
		@DrawableRes
		public static final int drawable_aM = 2131296347;
		@DrawableRes
		public static final int drawable_aN = 2131296348;
		@DrawableRes
		public static final int drawable_aO = 2131296349;
		@DrawableRes
		public static final int drawable_aP = 2131296350;
		@DrawableRes
		public static final int drawable_aQ = 2131296351;
		@DrawableRes
		public static final int drawable_aR = 2131296352;
		@DrawableRes
		public static final int drawable_aS = 2131296353;
		@DrawableRes
		public static final int drawable_aT = 2131296354;
		@DrawableRes
		public static final int drawable_aU = 2131296355;
		@DrawableRes
		public static final int drawable_aV = 2131296356;
		@DrawableRes
		public static final int drawable_aW = 2131296357;
		@DrawableRes
		public static final int drawable_aX = 2131296358;
		@DrawableRes
		public static final int drawable_aY = 2131296359;
		@DrawableRes
		public static final int drawable_aZ = 2131296360;
		@DrawableRes
		public static final int drawable_aa = 2131296309;
		@DrawableRes
		public static final int drawable_ab = 2131296310;
		@DrawableRes
		public static final int drawable_ac = 2131296311;
		@DrawableRes
		public static final int drawable_ad = 2131296312;
		@DrawableRes
		public static final int drawable_ae = 2131296313;
		@DrawableRes
		public static final int drawable_af = 2131296314;
		@DrawableRes
		public static final int drawable_ag = 2131296315;
		@DrawableRes
		public static final int drawable_ah = 2131296316;
		@DrawableRes
		public static final int drawable_ai = 2131296317;
		@DrawableRes
		public static final int drawable_aj = 2131296318;
		@DrawableRes
		public static final int drawable_ak = 2131296319;
		@DrawableRes
		public static final int drawable_al = 2131296320;
		@DrawableRes
		public static final int drawable_am = 2131296321;
		@DrawableRes
		public static final int drawable_an = 2131296322;
		@DrawableRes
		public static final int drawable_ao = 2131296323;
		@DrawableRes
		public static final int drawable_ap = 2131296324;
		@DrawableRes
		public static final int drawable_aq = 2131296325;
		@DrawableRes
		public static final int drawable_ar = 2131296326;
		@DrawableRes
		public static final int drawable_as = 2131296327;
		@DrawableRes
		public static final int drawable_at = 2131296328;
		@DrawableRes
		public static final int drawable_au = 2131296329;
		@DrawableRes
		public static final int drawable_av = 2131296330;
		@DrawableRes
		public static final int drawable_aw = 2131296331;
		@DrawableRes
		public static final int drawable_ax = 2131296332;
		@DrawableRes
		public static final int drawable_ay = 2131296333;
		@DrawableRes
		public static final int drawable_az = 2131296334;
		@DrawableRes
		public static final int drawable_b = 2131296258;
		@DrawableRes
		public static final int drawable_bA = 2131296387;
		@DrawableRes
		public static final int drawable_bB = 2131296388;
		@DrawableRes
		public static final int drawable_bC = 2131296389;
		@DrawableRes
		public static final int drawable_bD = 2131296390;
		@DrawableRes
		public static final int drawable_bE = 2131296391;
		@DrawableRes
		public static final int drawable_bF = 2131296392;
		@DrawableRes
		public static final int drawable_bG = 2131296393;
		@DrawableRes
		public static final int drawable_bH = 2131296394;
		@DrawableRes
		public static final int drawable_bI = 2131296395;
		@DrawableRes
		public static final int drawable_bJ = 2131296396;
		@DrawableRes
		public static final int drawable_bK = 2131296397;
		@DrawableRes
		public static final int drawable_bL = 2131296398;
		@DrawableRes
		public static final int drawable_bM = 2131296399;
		@DrawableRes
		public static final int drawable_bN = 2131296400;
		@DrawableRes
		public static final int drawable_bO = 2131296401;
		@DrawableRes
		public static final int drawable_bP = 2131296402;
		@DrawableRes
		public static final int drawable_bQ = 2131296403;
		@DrawableRes
		public static final int drawable_bR = 2131296404;
		@DrawableRes
		public static final int drawable_bS = 2131296405;
		@DrawableRes
		public static final int drawable_bT = 2131296406;
		@DrawableRes
		public static final int drawable_bU = 2131296407;
		@DrawableRes
		public static final int drawable_bV = 2131296408;
		@DrawableRes
		public static final int drawable_bW = 2131296409;
		@DrawableRes
		public static final int drawable_bX = 2131296410;
		@DrawableRes
		public static final int drawable_bY = 2131296411;
		@DrawableRes
		public static final int drawable_bZ = 2131296412;
		@DrawableRes
		public static final int drawable_ba = 2131296361;
		@DrawableRes
		public static final int drawable_bb = 2131296362;
		@DrawableRes
		public static final int drawable_bc = 2131296363;
		@DrawableRes
		public static final int drawable_bd = 2131296364;
		@DrawableRes
		public static final int drawable_be = 2131296365;
		@DrawableRes
		public static final int drawable_bf = 2131296366;
		@DrawableRes
		public static final int drawable_bg = 2131296367;
		@DrawableRes
		public static final int drawable_bh = 2131296368;
		@DrawableRes
		public static final int drawable_bi = 2131296369;
		@DrawableRes
		public static final int drawable_bj = 2131296370;
		@DrawableRes
		public static final int drawable_bk = 2131296371;
		@DrawableRes
		public static final int drawable_bl = 2131296372;
		@DrawableRes
		public static final int drawable_bm = 2131296373;
		@DrawableRes
		public static final int drawable_bn = 2131296374;
		@DrawableRes
		public static final int drawable_bo = 2131296375;
		@DrawableRes
		public static final int drawable_bp = 2131296376;
		@DrawableRes
		public static final int drawable_bq = 2131296377;
		@DrawableRes
		public static final int drawable_br = 2131296378;
		@DrawableRes
		public static final int drawable_bs = 2131296379;
		@DrawableRes
		public static final int drawable_bt = 2131296380;
		@DrawableRes
		public static final int drawable_bu = 2131296381;
		@DrawableRes
		public static final int drawable_bv = 2131296382;
		@DrawableRes
		public static final int drawable_bw = 2131296383;
		@DrawableRes
		public static final int drawable_bx = 2131296384;
		@DrawableRes
		public static final int drawable_by = 2131296385;
		@DrawableRes
		public static final int drawable_bz = 2131296386;
		@DrawableRes
		public static final int drawable_c = 2131296259;
		@DrawableRes
		public static final int drawable_cA = 2131296439;
		@DrawableRes
		public static final int drawable_cB = 2131296440;
		@DrawableRes
		public static final int drawable_cC = 2131296441;
		@DrawableRes
		public static final int drawable_cD = 2131296442;
		@DrawableRes
		public static final int drawable_cE = 2131296443;
		@DrawableRes
		public static final int drawable_cF = 2131296444;
		@DrawableRes
		public static final int drawable_cG = 2131296445;
		@DrawableRes
		public static final int drawable_cH = 2131296446;
		@DrawableRes
		public static final int drawable_cI = 2131296447;
		@DrawableRes
		public static final int drawable_cJ = 2131296448;
		@DrawableRes
		public static final int drawable_cK = 2131296449;
		@DrawableRes
		public static final int drawable_cL = 2131296450;
		@DrawableRes
		public static final int drawable_cM = 2131296451;
		@DrawableRes
		public static final int drawable_cN = 2131296452;
		@DrawableRes
		public static final int drawable_cO = 2131296453;
		@DrawableRes
		public static final int drawable_cP = 2131296454;
		@DrawableRes
		public static final int drawable_cQ = 2131296455;
		@DrawableRes
		public static final int drawable_cR = 2131296456;
		@DrawableRes
		public static final int drawable_cS = 2131296457;
		@DrawableRes
		public static final int drawable_cT = 2131296458;
		@DrawableRes
		public static final int drawable_cU = 2131296459;
		@DrawableRes
		public static final int drawable_cV = 2131296460;
		@DrawableRes
		public static final int drawable_cW = 2131296461;
		@DrawableRes
		public static final int drawable_cX = 2131296462;
		@DrawableRes
		public static final int drawable_cY = 2131296463;
		@DrawableRes
		public static final int drawable_cZ = 2131296464;
		@DrawableRes
		public static final int drawable_ca = 2131296413;
		@DrawableRes
		public static final int drawable_cb = 2131296414;
		@DrawableRes
		public static final int drawable_cc = 2131296415;
		@DrawableRes
		public static final int drawable_cd = 2131296416;
		@DrawableRes
		public static final int drawable_ce = 2131296417;
		@DrawableRes
		public static final int drawable_cf = 2131296418;
		@DrawableRes
		public static final int drawable_cg = 2131296419;
		@DrawableRes
		public static final int drawable_ch = 2131296420;
		@DrawableRes
		public static final int drawable_ci = 2131296421;
		@DrawableRes
		public static final int drawable_cj = 2131296422;
		@DrawableRes
		public static final int drawable_ck = 2131296423;
		@DrawableRes
		public static final int drawable_cl = 2131296424;
		@DrawableRes
		public static final int drawable_cm = 2131296425;
		@DrawableRes
		public static final int drawable_cn = 2131296426;
		@DrawableRes
		public static final int drawable_co = 2131296427;
		@DrawableRes
		public static final int drawable_cp = 2131296428;
		@DrawableRes
		public static final int drawable_cq = 2131296429;
		@DrawableRes
		public static final int drawable_cr = 2131296430;
		@DrawableRes
		public static final int drawable_cs = 2131296431;
		@DrawableRes
		public static final int drawable_ct = 2131296432;
		@DrawableRes
		public static final int drawable_cu = 2131296433;
		@DrawableRes
		public static final int drawable_cv = 2131296434;
		@DrawableRes
		public static final int drawable_cw = 2131296435;
		@DrawableRes
		public static final int drawable_cx = 2131296436;
		@DrawableRes
		public static final int drawable_cy = 2131296437;
		@DrawableRes
		public static final int drawable_cz = 2131296438;
		@DrawableRes
		public static final int drawable_d = 2131296260;
		@DrawableRes
		public static final int drawable_e = 2131296261;
		@DrawableRes
		public static final int drawable_f = 2131296262;
		@DrawableRes
		public static final int drawable_g = 2131296263;
		@DrawableRes
		public static final int drawable_h = 2131296264;
		@DrawableRes
		public static final int drawable_i = 2131296265;
		@DrawableRes
		public static final int drawable_j = 2131296266;
		@DrawableRes
		public static final int drawable_k = 2131296267;
		@DrawableRes
		public static final int drawable_l = 2131296268;
		@DrawableRes
		public static final int drawable_m = 2131296269;
		@DrawableRes
		public static final int drawable_n = 2131296270;
		@DrawableRes
		public static final int drawable_o = 2131296271;
		@DrawableRes
		public static final int drawable_p = 2131296272;
		@DrawableRes
		public static final int drawable_q = 2131296273;
		@DrawableRes
		public static final int drawable_r = 2131296274;
		@DrawableRes
		public static final int drawable_s = 2131296275;
		@DrawableRes
		public static final int drawable_t = 2131296276;
		@DrawableRes
		public static final int drawable_u = 2131296277;
		@DrawableRes
		public static final int drawable_v = 2131296278;
		@DrawableRes
		public static final int drawable_w = 2131296279;
		@DrawableRes
		public static final int drawable_x = 2131296280;
		@DrawableRes
		public static final int drawable_y = 2131296281;
		@DrawableRes
		public static final int drawable_z = 2131296282;
	}

	public static final class integer {
		@IntegerRes
		public static final int integer_a = 2131558401;
		@IntegerRes
		public static final int integer_b = 2131558402;
		@IntegerRes
		public static final int integer_c = 2131558403;
		@IntegerRes
		public static final int integer_d = 2131558404;
		@IntegerRes
		public static final int integer_e = 2131558405;
		@IntegerRes
		public static final int integer_f = 2131558406;
		@IntegerRes
		public static final int integer_g = 2131558407;
	}

}
