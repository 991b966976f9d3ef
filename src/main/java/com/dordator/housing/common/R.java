package com.dordator.housing.common;

import android.support.annotation.ai;
import android.support.annotation.l;
import android.support.annotation.m;
import android.support.annotation.o;
import android.support.annotation.r;
import android.support.annotation.u;

public final class R {
	public static final class attr {
		@android.support.annotation.f
		public static final int attr_A = 2130968603;
		@android.support.annotation.f
		public static final int attr_B = 2130968604;
		@android.support.annotation.f
		public static final int attr_C = 2130968605;
		@android.support.annotation.f
		public static final int attr_D = 2130968606;
		@android.support.annotation.f
		public static final int attr_E = 2130968607;
		@android.support.annotation.f
		public static final int attr_F = 2130968608;
		@android.support.annotation.f
		public static final int attr_G = 2130968609;
		@android.support.annotation.f
		public static final int attr_H = 2130968610;
		@android.support.annotation.f
		public static final int attr_I = 2130968611;
		@android.support.annotation.f
		public static final int attr_J = 2130968612;
		@android.support.annotation.f
		public static final int attr_K = 2130968613;
		@android.support.annotation.f
		public static final int attr_L = 2130968614;
		@android.support.annotation.f
		public static final int attr_M = 2130968615;
		@android.support.annotation.f
		public static final int attr_N = 2130968616;
		@android.support.annotation.f
		public static final int attr_O = 2130968617;
		@android.support.annotation.f
		public static final int attr_P = 2130968618;
		@android.support.annotation.f
		public static final int attr_Q = 2130968619;
		@android.support.annotation.f
		public static final int attr_R = 2130968620;
		@android.support.annotation.f
		public static final int attr_S = 2130968621;
		@android.support.annotation.f
		public static final int attr_T = 2130968622;
		@android.support.annotation.f
		public static final int attr_U = 2130968623;
		@android.support.annotation.f
		public static final int attr_V = 2130968624;
		@android.support.annotation.f
		public static final int attr_W = 2130968625;
		@android.support.annotation.f
		public static final int attr_X = 2130968626;
		@android.support.annotation.f
		public static final int attr_Y = 2130968627;
		@android.support.annotation.f
		public static final int attr_Z = 2130968628;
		@android.support.annotation.f
		public static final int attr_a = 2130968577;
		@android.support.annotation.f
		public static final int attr_aA = 2130968655;
		@android.support.annotation.f
		public static final int attr_aB = 2130968656;
		@android.support.annotation.f
		public static final int attr_aC = 2130968657;
		@android.support.annotation.f
		public static final int attr_aD = 2130968658;
		@android.support.annotation.f
		public static final int attr_aE = 2130968659;
		@android.support.annotation.f
		public static final int attr_aF = 2130968660;
		@android.support.annotation.f
		public static final int attr_aG = 2130968661;
		@android.support.annotation.f
		public static final int attr_aH = 2130968662;
		@android.support.annotation.f
		public static final int attr_aI = 2130968663;
		@android.support.annotation.f
		public static final int attr_aJ = 2130968664;
		@android.support.annotation.f
		public static final int attr_aK = 2130968665;
		@android.support.annotation.f
		public static final int attr_aL = 2130968666;
		@android.support.annotation.f
		public static final int attr_aM = 2130968667;
		@android.support.annotation.f
		public static final int attr_aN = 2130968668;
		@android.support.annotation.f
		public static final int attr_aO = 2130968669;
		@android.support.annotation.f
		public static final int attr_aP = 2130968670;
		@android.support.annotation.f
		public static final int attr_aQ = 2130968671;
		@android.support.annotation.f
		public static final int attr_aR = 2130968672;
		@android.support.annotation.f
		public static final int attr_aS = 2130968673;
		@android.support.annotation.f
		public static final int attr_aT = 2130968674;
		@android.support.annotation.f
		public static final int attr_aU = 2130968675;
		@android.support.annotation.f
		public static final int attr_aV = 2130968676;
		@android.support.annotation.f
		public static final int attr_aW = 2130968677;
		@android.support.annotation.f
		public static final int attr_aX = 2130968678;
		@android.support.annotation.f
		public static final int attr_aY = 2130968679;
		@android.support.annotation.f
		public static final int attr_aZ = 2130968680;
		@android.support.annotation.f
		public static final int attr_aa = 2130968629;
		@android.support.annotation.f
		public static final int attr_ab = 2130968630;
		@android.support.annotation.f
		public static final int attr_ac = 2130968631;
		@android.support.annotation.f
		public static final int attr_ad = 2130968632;
		@android.support.annotation.f
		public static final int attr_ae = 2130968633;
		@android.support.annotation.f
		public static final int attr_af = 2130968634;
		@android.support.annotation.f
		public static final int attr_ag = 2130968635;
		@android.support.annotation.f
		public static final int attr_ah = 2130968636;
		@android.support.annotation.f
		public static final int attr_ai = 2130968637;
		@android.support.annotation.f
		public static final int attr_aj = 2130968638;
		@android.support.annotation.f
		public static final int attr_ak = 2130968639;
		@android.support.annotation.f
		public static final int attr_al = 2130968640;
		@android.support.annotation.f
		public static final int attr_am = 2130968641;
		@android.support.annotation.f
		public static final int attr_an = 2130968642;
		@android.support.annotation.f
		public static final int attr_ao = 2130968643;
		@android.support.annotation.f
		public static final int attr_ap = 2130968644;
		@android.support.annotation.f
		public static final int attr_aq = 2130968645;
		@android.support.annotation.f
		public static final int attr_ar = 2130968646;
		@android.support.annotation.f
		public static final int attr_as = 2130968647;
		@android.support.annotation.f
		public static final int attr_at = 2130968648;
		@android.support.annotation.f
		public static final int attr_au = 2130968649;
		@android.support.annotation.f
		public static final int attr_av = 2130968650;
		@android.support.annotation.f
		public static final int attr_aw = 2130968651;
		@android.support.annotation.f
		public static final int attr_ax = 2130968652;
		@android.support.annotation.f
		public static final int attr_ay = 2130968653;
		@android.support.annotation.f
		public static final int attr_az = 2130968654;
		@android.support.annotation.f
		public static final int attr_b = 2130968578;
		@android.support.annotation.f
		public static final int attr_bA = 2130968707;
		@android.support.annotation.f
		public static final int attr_bB = 2130968708;
		@android.support.annotation.f
		public static final int attr_bC = 2130968709;
		@android.support.annotation.f
		public static final int attr_bD = 2130968710;
		@android.support.annotation.f
		public static final int attr_bE = 2130968711;
		@android.support.annotation.f
		public static final int attr_bF = 2130968712;
		@android.support.annotation.f
		public static final int attr_bG = 2130968713;
		@android.support.annotation.f
		public static final int attr_bH = 2130968714;
		@android.support.annotation.f
		public static final int attr_bI = 2130968715;
		@android.support.annotation.f
		public static final int attr_bJ = 2130968716;
		@android.support.annotation.f
		public static final int attr_bK = 2130968717;
		@android.support.annotation.f
		public static final int attr_bL = 2130968718;
		@android.support.annotation.f
		public static final int attr_bM = 2130968719;
		@android.support.annotation.f
		public static final int attr_bN = 2130968720;
		@android.support.annotation.f
		public static final int attr_bO = 2130968721;
		@android.support.annotation.f
		public static final int attr_bP = 2130968722;
		@android.support.annotation.f
		public static final int attr_bQ = 2130968723;
		@android.support.annotation.f
		public static final int attr_bR = 2130968724;
		@android.support.annotation.f
		public static final int attr_bS = 2130968725;
		@android.support.annotation.f
		public static final int attr_bT = 2130968726;
		@android.support.annotation.f
		public static final int attr_bU = 2130968727;
		@android.support.annotation.f
		public static final int attr_bV = 2130968728;
		@android.support.annotation.f
		public static final int attr_bW = 2130968729;
		@android.support.annotation.f
		public static final int attr_bX = 2130968730;
		@android.support.annotation.f
		public static final int attr_bY = 2130968731;
		@android.support.annotation.f
		public static final int attr_bZ = 2130968732;
		@android.support.annotation.f
		public static final int attr_ba = 2130968681;
		@android.support.annotation.f
		public static final int attr_bb = 2130968682;
		@android.support.annotation.f
		public static final int attr_bc = 2130968683;
		@android.support.annotation.f
		public static final int attr_bd = 2130968684;
		@android.support.annotation.f
		public static final int attr_be = 2130968685;
		@android.support.annotation.f
		public static final int attr_bf = 2130968686;
		@android.support.annotation.f
		public static final int attr_bg = 2130968687;
		@android.support.annotation.f
		public static final int attr_bh = 2130968688;
		@android.support.annotation.f
		public static final int attr_bi = 2130968689;
		@android.support.annotation.f
		public static final int attr_bj = 2130968690;
		@android.support.annotation.f
		public static final int attr_bk = 2130968691;
		@android.support.annotation.f
		public static final int attr_bl = 2130968692;
		@android.support.annotation.f
		public static final int attr_bm = 2130968693;
		@android.support.annotation.f
		public static final int attr_bn = 2130968694;
		@android.support.annotation.f
		public static final int attr_bo = 2130968695;
		@android.support.annotation.f
		public static final int attr_bp = 2130968696;
		@android.support.annotation.f
		public static final int attr_bq = 2130968697;
		@android.support.annotation.f
		public static final int attr_br = 2130968698;
		@android.support.annotation.f
		public static final int attr_bs = 2130968699;
		@android.support.annotation.f
		public static final int attr_bt = 2130968700;
		@android.support.annotation.f
		public static final int attr_bu = 2130968701;
		@android.support.annotation.f
		public static final int attr_bv = 2130968702;
		@android.support.annotation.f
		public static final int attr_bw = 2130968703;
		@android.support.annotation.f
		public static final int attr_bx = 2130968704;
		@android.support.annotation.f
		public static final int attr_by = 2130968705;
		@android.support.annotation.f
		public static final int attr_bz = 2130968706;
		@android.support.annotation.f
		public static final int attr_c = 2130968579;
		@android.support.annotation.f
		public static final int attr_cA = 2130968759;
		@android.support.annotation.f
		public static final int attr_cB = 2130968760;
		@android.support.annotation.f
		public static final int attr_cC = 2130968761;
		@android.support.annotation.f
		public static final int attr_cD = 2130968762;
		@android.support.annotation.f
		public static final int attr_cE = 2130968763;
		@android.support.annotation.f
		public static final int attr_cF = 2130968764;
		@android.support.annotation.f
		public static final int attr_cG = 2130968765;
		@android.support.annotation.f
		public static final int attr_cH = 2130968766;
		@android.support.annotation.f
		public static final int attr_cI = 2130968767;
		@android.support.annotation.f
		public static final int attr_cJ = 2130968768;
		@android.support.annotation.f
		public static final int attr_cK = 2130968769;
		@android.support.annotation.f
		public static final int attr_cL = 2130968770;
		@android.support.annotation.f
		public static final int attr_cM = 2130968771;
		@android.support.annotation.f
		public static final int attr_cN = 2130968772;
		@android.support.annotation.f
		public static final int attr_cO = 2130968773;
		@android.support.annotation.f
		public static final int attr_cP = 2130968774;
		@android.support.annotation.f
		public static final int attr_cQ = 2130968775;
		@android.support.annotation.f
		public static final int attr_cR = 2130968776;
		@android.support.annotation.f
		public static final int attr_cS = 2130968777;
		@android.support.annotation.f
		public static final int attr_cT = 2130968778;
		@android.support.annotation.f
		public static final int attr_cU = 2130968779;
		@android.support.annotation.f
		public static final int attr_cV = 2130968780;
		@android.support.annotation.f
		public static final int attr_cW = 2130968781;
		@android.support.annotation.f
		public static final int attr_cX = 2130968782;
		@android.support.annotation.f
		public static final int attr_cY = 2130968783;
		@android.support.annotation.f
		public static final int attr_cZ = 2130968784;
		@android.support.annotation.f
		public static final int attr_ca = 2130968733;
		@android.support.annotation.f
		public static final int attr_cb = 2130968734;
		@android.support.annotation.f
		public static final int attr_cc = 2130968735;
		@android.support.annotation.f
		public static final int attr_cd = 2130968736;
		@android.support.annotation.f
		public static final int attr_ce = 2130968737;
		@android.support.annotation.f
		public static final int attr_cf = 2130968738;
		@android.support.annotation.f
		public static final int attr_cg = 2130968739;
		@android.support.annotation.f
		public static final int attr_ch = 2130968740;
		@android.support.annotation.f
		public static final int attr_ci = 2130968741;
		@android.support.annotation.f
		public static final int attr_cj = 2130968742;
		@android.support.annotation.f
		public static final int attr_ck = 2130968743;
		@android.support.annotation.f
		public static final int attr_cl = 2130968744;
		@android.support.annotation.f
		public static final int attr_cm = 2130968745;
		@android.support.annotation.f
		public static final int attr_cn = 2130968746;
		@android.support.annotation.f
		public static final int attr_co = 2130968747;
		@android.support.annotation.f
		public static final int attr_cp = 2130968748;
		@android.support.annotation.f
		public static final int attr_cq = 2130968749;
		@android.support.annotation.f
		public static final int attr_cr = 2130968750;
		@android.support.annotation.f
		public static final int attr_cs = 2130968751;
		@android.support.annotation.f
		public static final int attr_ct = 2130968752;
		@android.support.annotation.f
		public static final int attr_cu = 2130968753;
		@android.support.annotation.f
		public static final int attr_cv = 2130968754;
		@android.support.annotation.f
		public static final int attr_cw = 2130968755;
		@android.support.annotation.f
		public static final int attr_cx = 2130968756;
		@android.support.annotation.f
		public static final int attr_cy = 2130968757;
		@android.support.annotation.f
		public static final int attr_cz = 2130968758;
		@android.support.annotation.f
		public static final int attr_d = 2130968580;
		@android.support.annotation.f
		public static final int attr_dA = 2130968811;
		@android.support.annotation.f
		public static final int attr_dB = 2130968812;
		@android.support.annotation.f
		public static final int attr_dC = 2130968813;
		@android.support.annotation.f
		public static final int attr_dD = 2130968814;
		@android.support.annotation.f
		public static final int attr_dE = 2130968815;
		@android.support.annotation.f
		public static final int attr_dF = 2130968816;
		@android.support.annotation.f
		public static final int attr_dG = 2130968817;
		@android.support.annotation.f
		public static final int attr_dH = 2130968818;
		@android.support.annotation.f
		public static final int attr_dI = 2130968819;
		@android.support.annotation.f
		public static final int attr_dJ = 2130968820;
		@android.support.annotation.f
		public static final int attr_dK = 2130968821;
		@android.support.annotation.f
		public static final int attr_dL = 2130968822;
		@android.support.annotation.f
		public static final int attr_dM = 2130968823;
		@android.support.annotation.f
		public static final int attr_dN = 2130968824;
		@android.support.annotation.f
		public static final int attr_dO = 2130968825;
		@android.support.annotation.f
		public static final int attr_dP = 2130968826;
		@android.support.annotation.f
		public static final int attr_dQ = 2130968827;
		@android.support.annotation.f
		public static final int attr_dR = 2130968828;
		@android.support.annotation.f
		public static final int attr_dS = 2130968829;
		@android.support.annotation.f
		public static final int attr_dT = 2130968830;
		@android.support.annotation.f
		public static final int attr_dU = 2130968831;
		@android.support.annotation.f
		public static final int attr_dV = 2130968832;
		@android.support.annotation.f
		public static final int attr_dW = 2130968833;
		@android.support.annotation.f
		public static final int attr_dX = 2130968834;
		@android.support.annotation.f
		public static final int attr_dY = 2130968835;
		@android.support.annotation.f
		public static final int attr_dZ = 2130968836;
		@android.support.annotation.f
		public static final int attr_da = 2130968785;
		@android.support.annotation.f
		public static final int attr_db = 2130968786;
		@android.support.annotation.f
		public static final int attr_dc = 2130968787;
		@android.support.annotation.f
		public static final int attr_dd = 2130968788;
		@android.support.annotation.f
		public static final int attr_de = 2130968789;
		@android.support.annotation.f
		public static final int attr_df = 2130968790;
		@android.support.annotation.f
		public static final int attr_dg = 2130968791;
		@android.support.annotation.f
		public static final int attr_dh = 2130968792;
		@android.support.annotation.f
		public static final int attr_di = 2130968793;
		@android.support.annotation.f
		public static final int attr_dj = 2130968794;
		@android.support.annotation.f
		public static final int attr_dk = 2130968795;
		@android.support.annotation.f
		public static final int attr_dl = 2130968796;
		@android.support.annotation.f
		public static final int attr_dm = 2130968797;
		@android.support.annotation.f
		public static final int attr_dn = 2130968798;
		@android.support.annotation.f
		public static final int attr_do = 2130968799;
		@android.support.annotation.f
		public static final int attr_dp = 2130968800;
		@android.support.annotation.f
		public static final int attr_dq = 2130968801;
		@android.support.annotation.f
		public static final int attr_dr = 2130968802;
		@android.support.annotation.f
		public static final int attr_ds = 2130968803;
		@android.support.annotation.f
		public static final int attr_dt = 2130968804;
		@android.support.annotation.f
		public static final int attr_du = 2130968805;
		@android.support.annotation.f
		public static final int attr_dv = 2130968806;
		@android.support.annotation.f
		public static final int attr_dw = 2130968807;
		@android.support.annotation.f
		public static final int attr_dx = 2130968808;
		@android.support.annotation.f
		public static final int attr_dy = 2130968809;
		@android.support.annotation.f
		public static final int attr_dz = 2130968810;
		@android.support.annotation.f
		public static final int attr_e = 2130968581;
		@android.support.annotation.f
		public static final int attr_eA = 2130968863;
		@android.support.annotation.f
		public static final int attr_eB = 2130968864;
		@android.support.annotation.f
		public static final int attr_eC = 2130968865;
		@android.support.annotation.f
		public static final int attr_eD = 2130968866;
		@android.support.annotation.f
		public static final int attr_eE = 2130968867;
		@android.support.annotation.f
		public static final int attr_eF = 2130968868;
		@android.support.annotation.f
		public static final int attr_eG = 2130968869;
		@android.support.annotation.f
		public static final int attr_eH = 2130968870;
		@android.support.annotation.f
		public static final int attr_eI = 2130968871;
		@android.support.annotation.f
		public static final int attr_eJ = 2130968872;
		@android.support.annotation.f
		public static final int attr_eK = 2130968873;
		@android.support.annotation.f
		public static final int attr_eL = 2130968874;
		@android.support.annotation.f
		public static final int attr_eM = 2130968875;
		@android.support.annotation.f
		public static final int attr_eN = 2130968876;
		@android.support.annotation.f
		public static final int attr_eO = 2130968877;
		@android.support.annotation.f
		public static final int attr_eP = 2130968878;
		@android.support.annotation.f
		public static final int attr_eQ = 2130968879;
		@android.support.annotation.f
		public static final int attr_eR = 2130968880;
		@android.support.annotation.f
		public static final int attr_eS = 2130968881;
		@android.support.annotation.f
		public static final int attr_eT = 2130968882;
		@android.support.annotation.f
		public static final int attr_eU = 2130968883;
		@android.support.annotation.f
		public static final int attr_eV = 2130968884;
		@android.support.annotation.f
		public static final int attr_eW = 2130968885;
		@android.support.annotation.f
		public static final int attr_eX = 2130968886;
		@android.support.annotation.f
		public static final int attr_eY = 2130968887;
		@android.support.annotation.f
		public static final int attr_eZ = 2130968888;
		@android.support.annotation.f
		public static final int attr_ea = 2130968837;
		@android.support.annotation.f
		public static final int attr_eb = 2130968838;
		@android.support.annotation.f
		public static final int attr_ec = 2130968839;
		@android.support.annotation.f
		public static final int attr_ed = 2130968840;
		@android.support.annotation.f
		public static final int attr_ee = 2130968841;
		@android.support.annotation.f
		public static final int attr_ef = 2130968842;
		@android.support.annotation.f
		public static final int attr_eg = 2130968843;
		@android.support.annotation.f
		public static final int attr_eh = 2130968844;
		@android.support.annotation.f
		public static final int attr_ei = 2130968845;
		@android.support.annotation.f
		public static final int attr_ej = 2130968846;
		@android.support.annotation.f
		public static final int attr_ek = 2130968847;
		@android.support.annotation.f
		public static final int attr_el = 2130968848;
		@android.support.annotation.f
		public static final int attr_em = 2130968849;
		@android.support.annotation.f
		public static final int attr_en = 2130968850;
		@android.support.annotation.f
		public static final int attr_eo = 2130968851;
		@android.support.annotation.f
		public static final int attr_ep = 2130968852;
		@android.support.annotation.f
		public static final int attr_eq = 2130968853;
		@android.support.annotation.f
		public static final int attr_er = 2130968854;
		@android.support.annotation.f
		public static final int attr_es = 2130968855;
		@android.support.annotation.f
		public static final int attr_et = 2130968856;
		@android.support.annotation.f
		public static final int attr_eu = 2130968857;
		@android.support.annotation.f
		public static final int attr_ev = 2130968858;
		@android.support.annotation.f
		public static final int attr_ew = 2130968859;
		@android.support.annotation.f
		public static final int attr_ex = 2130968860;
		@android.support.annotation.f
		public static final int attr_ey = 2130968861;
		@android.support.annotation.f
		public static final int attr_ez = 2130968862;
		@android.support.annotation.f
		public static final int attr_f = 2130968582;
		@android.support.annotation.f
		public static final int attr_fA = 2130968915;
		@android.support.annotation.f
		public static final int attr_fB = 2130968916;
		@android.support.annotation.f
		public static final int attr_fC = 2130968917;
		@android.support.annotation.f
		public static final int attr_fD = 2130968918;
		@android.support.annotation.f
		public static final int attr_fE = 2130968919;
		@android.support.annotation.f
		public static final int attr_fF = 2130968920;
		@android.support.annotation.f
		public static final int attr_fG = 2130968921;
		@android.support.annotation.f
		public static final int attr_fH = 2130968922;
		@android.support.annotation.f
		public static final int attr_fI = 2130968923;
		@android.support.annotation.f
		public static final int attr_fJ = 2130968924;
		@android.support.annotation.f
		public static final int attr_fK = 2130968925;
		@android.support.annotation.f
		public static final int attr_fL = 2130968926;
		@android.support.annotation.f
		public static final int attr_fM = 2130968927;
		@android.support.annotation.f
		public static final int attr_fN = 2130968928;
		@android.support.annotation.f
		public static final int attr_fO = 2130968929;
		@android.support.annotation.f
		public static final int attr_fP = 2130968930;
		@android.support.annotation.f
		public static final int attr_fQ = 2130968931;
		@android.support.annotation.f
		public static final int attr_fR = 2130968932;
		@android.support.annotation.f
		public static final int attr_fa = 2130968889;
		@android.support.annotation.f
		public static final int attr_fb = 2130968890;
		@android.support.annotation.f
		public static final int attr_fc = 2130968891;
		@android.support.annotation.f
		public static final int attr_fd = 2130968892;
		@android.support.annotation.f
		public static final int attr_fe = 2130968893;
		@android.support.annotation.f
		public static final int attr_ff = 2130968894;
		@android.support.annotation.f
		public static final int attr_fg = 2130968895;
		@android.support.annotation.f
		public static final int attr_fh = 2130968896;
		@android.support.annotation.f
		public static final int attr_fi = 2130968897;
		@android.support.annotation.f
		public static final int attr_fj = 2130968898;
		@android.support.annotation.f
		public static final int attr_fk = 2130968899;
		@android.support.annotation.f
		public static final int attr_fl = 2130968900;
		@android.support.annotation.f
		public static final int attr_fm = 2130968901;
		@android.support.annotation.f
		public static final int attr_fn = 2130968902;
		@android.support.annotation.f
		public static final int attr_fo = 2130968903;
		@android.support.annotation.f
		public static final int attr_fp = 2130968904;
		@android.support.annotation.f
		public static final int attr_fq = 2130968905;
		@android.support.annotation.f
		public static final int attr_fr = 2130968906;
		@android.support.annotation.f
		public static final int attr_fs = 2130968907;
		@android.support.annotation.f
		public static final int attr_ft = 2130968908;
		@android.support.annotation.f
		public static final int attr_fu = 2130968909;
		@android.support.annotation.f
		public static final int attr_fv = 2130968910;
		@android.support.annotation.f
		public static final int attr_fw = 2130968911;
		@android.support.annotation.f
		public static final int attr_fx = 2130968912;
		@android.support.annotation.f
		public static final int attr_fy = 2130968913;
		@android.support.annotation.f
		public static final int attr_fz = 2130968914;
		@android.support.annotation.f
		public static final int attr_g = 2130968583;
		@android.support.annotation.f
		public static final int attr_h = 2130968584;
		@android.support.annotation.f
		public static final int attr_i = 2130968585;
		@android.support.annotation.f
		public static final int attr_j = 2130968586;
		@android.support.annotation.f
		public static final int attr_k = 2130968587;
		@android.support.annotation.f
		public static final int attr_l = 2130968588;
		@android.support.annotation.f
		public static final int attr_m = 2130968589;
		@android.support.annotation.f
		public static final int attr_n = 2130968590;
		@android.support.annotation.f
		public static final int attr_o = 2130968591;
		@android.support.annotation.f
		public static final int attr_p = 2130968592;
		@android.support.annotation.f
		public static final int attr_q = 2130968593;
		@android.support.annotation.f
		public static final int attr_r = 2130968594;
		@android.support.annotation.f
		public static final int attr_s = 2130968595;
		@android.support.annotation.f
		public static final int attr_t = 2130968596;
		@android.support.annotation.f
		public static final int attr_u = 2130968597;
		@android.support.annotation.f
		public static final int attr_v = 2130968598;
		@android.support.annotation.f
		public static final int attr_w = 2130968599;
		@android.support.annotation.f
		public static final int attr_x = 2130968600;
		@android.support.annotation.f
		public static final int attr_y = 2130968601;
		@android.support.annotation.f
		public static final int attr_z = 2130968602;
	}

	public static final class color {
		@l
		public static final int color_A = 2131099675;
		@l
		public static final int color_B = 2131099676;
		@l
		public static final int color_C = 2131099677;
		@l
		public static final int color_D = 2131099678;
		@l
		public static final int color_E = 2131099679;
		@l
		public static final int color_F = 2131099680;
		@l
		public static final int color_G = 2131099681;
		@l
		public static final int color_H = 2131099682;
		@l
		public static final int color_I = 2131099683;
		@l
		public static final int color_J = 2131099684;
		@l
		public static final int color_K = 2131099685;
		@l
		public static final int color_L = 2131099686;
		@l
		public static final int color_M = 2131099687;
		@l
		public static final int color_N = 2131099688;
		@l
		public static final int color_O = 2131099689;
		@l
		public static final int color_P = 2131099690;
		@l
		public static final int color_Q = 2131099691;
		@l
		public static final int color_R = 2131099692;
		@l
		public static final int color_S = 2131099693;
		@l
		public static final int color_T = 2131099694;
		@l
		public static final int color_U = 2131099695;
		@l
		public static final int color_V = 2131099696;
		@l
		public static final int color_W = 2131099697;
		@l
		public static final int color_X = 2131099698;
		@l
		public static final int color_Y = 2131099699;
		@l
		public static final int color_Z = 2131099700;
		@l
		public static final int color_a = 2131099649;
		@l
		public static final int color_aA = 2131099727;
		@l
		public static final int color_aB = 2131099728;
		@l
		public static final int color_aC = 2131099729;
		@l
		public static final int color_aD = 2131099730;
		@l
		public static final int color_aE = 2131099731;
		@l
		public static final int color_aF = 2131099732;
		@l
		public static final int color_aG = 2131099733;
		@l
		public static final int color_aH = 2131099734;
		@l
		public static final int color_aI = 2131099735;
		@l
		public static final int color_aJ = 2131099736;
		@l
		public static final int color_aK = 2131099737;
		@l
		public static final int color_aL = 2131099738;
		@l
		public static final int color_aM = 2131099739;
		@l
		public static final int color_aN = 2131099740;
		@l
		public static final int color_aO = 2131099741;
		@l
		public static final int color_aP = 2131099742;
		@l
		public static final int color_aQ = 2131099743;
		@l
		public static final int color_aR = 2131099744;
		@l
		public static final int color_aS = 2131099745;
		@l
		public static final int color_aT = 2131099746;
		@l
		public static final int color_aU = 2131099747;
		@l
		public static final int color_aV = 2131099748;
		@l
		public static final int color_aW = 2131099749;
		@l
		public static final int color_aX = 2131099750;
		@l
		public static final int color_aY = 2131099751;
		@l
		public static final int color_aZ = 2131099752;
		@l
		public static final int color_aa = 2131099701;
		@l
		public static final int color_ab = 2131099702;
		@l
		public static final int color_ac = 2131099703;
		@l
		public static final int color_ad = 2131099704;
		@l
		public static final int color_ae = 2131099705;
		@l
		public static final int color_af = 2131099706;
		@l
		public static final int color_ag = 2131099707;
		@l
		public static final int color_ah = 2131099708;
		@l
		public static final int color_ai = 2131099709;
		@l
		public static final int color_aj = 2131099710;
		@l
		public static final int color_ak = 2131099711;
		@l
		public static final int color_al = 2131099712;
		@l
		public static final int color_am = 2131099713;
		@l
		public static final int color_an = 2131099714;
		@l
		public static final int color_ao = 2131099715;
		@l
		public static final int color_ap = 2131099716;
		@l
		public static final int color_aq = 2131099717;
		@l
		public static final int color_ar = 2131099718;
		@l
		public static final int color_as = 2131099719;
		@l
		public static final int color_at = 2131099720;
		@l
		public static final int color_au = 2131099721;
		@l
		public static final int color_av = 2131099722;
		@l
		public static final int color_aw = 2131099723;
		@l
		public static final int color_ax = 2131099724;
		@l
		public static final int color_ay = 2131099725;
		@l
		public static final int color_az = 2131099726;
		@l
		public static final int color_b = 2131099650;
		@l
		public static final int color_bA = 2131099779;
		@l
		public static final int color_bB = 2131099780;
		@l
		public static final int color_bC = 2131099781;
		@l
		public static final int color_bD = 2131099782;
		@l
		public static final int color_bE = 2131099783;
		@l
		public static final int color_bF = 2131099784;
		@l
		public static final int color_bG = 2131099785;
		@l
		public static final int color_bH = 2131099786;
		@l
		public static final int color_bI = 2131099787;
		@l
		public static final int color_bJ = 2131099788;
		@l
		public static final int color_bK = 2131099789;
		@l
		public static final int color_bL = 2131099790;
		@l
		public static final int color_bM = 2131099791;
		@l
		public static final int color_bN = 2131099792;
		@l
		public static final int color_bO = 2131099793;
		@l
		public static final int color_bP = 2131099794;
		@l
		public static final int color_bQ = 2131099795;
		@l
		public static final int color_bR = 2131099796;
		@l
		public static final int color_bS = 2131099797;
		@l
		public static final int color_bT = 2131099798;
		@l
		public static final int color_bU = 2131099799;
		@l
		public static final int color_bV = 2131099800;
		@l
		public static final int color_bW = 2131099801;
		@l
		public static final int color_bX = 2131099802;
		@l
		public static final int color_bY = 2131099803;
		@l
		public static final int color_bZ = 2131099804;
		@l
		public static final int color_ba = 2131099753;
		@l
		public static final int color_bb = 2131099754;
		@l
		public static final int color_bc = 2131099755;
		@l
		public static final int color_bd = 2131099756;
		@l
		public static final int color_be = 2131099757;
		@l
		public static final int color_bf = 2131099758;
		@l
		public static final int color_bg = 2131099759;
		@l
		public static final int color_bh = 2131099760;
		@l
		public static final int color_bi = 2131099761;
		@l
		public static final int color_bj = 2131099762;
		@l
		public static final int color_bk = 2131099763;
		@l
		public static final int color_bl = 2131099764;
		@l
		public static final int color_bm = 2131099765;
		@l
		public static final int color_bn = 2131099766;
		@l
		public static final int color_bo = 2131099767;
		@l
		public static final int color_bp = 2131099768;
		@l
		public static final int color_bq = 2131099769;
		@l
		public static final int color_br = 2131099770;
		@l
		public static final int color_bs = 2131099771;
		@l
		public static final int color_bt = 2131099772;
		@l
		public static final int color_bu = 2131099773;
		@l
		public static final int color_bv = 2131099774;
		@l
		public static final int color_bw = 2131099775;
		@l
		public static final int color_bx = 2131099776;
		@l
		public static final int color_by = 2131099777;
		@l
		public static final int color_bz = 2131099778;
		@l
		public static final int color_c = 2131099651;
		@l
		public static final int color_cA = 2131099831;
		@l
		public static final int color_cB = 2131099832;
		@l
		public static final int color_cC = 2131099833;
		@l
		public static final int color_cD = 2131099834;
		@l
		public static final int color_cE = 2131099835;
		@l
		public static final int color_cF = 2131099836;
		@l
		public static final int color_cG = 2131099837;
		@l
		public static final int color_cH = 2131099838;
		@l
		public static final int color_cI = 2131099839;
		@l
		public static final int color_cJ = 2131099840;
		@l
		public static final int color_cK = 2131099841;
		@l
		public static final int color_cL = 2131099842;
		@l
		public static final int color_cM = 2131099843;
		@l
		public static final int color_cN = 2131099844;
		@l
		public static final int color_cO = 2131099845;
		@l
		public static final int color_cP = 2131099846;
		@l
		public static final int color_cQ = 2131099847;
		@l
		public static final int color_cR = 2131099848;
		@l
		public static final int color_cS = 2131099849;
		@l
		public static final int color_cT = 2131099850;
		@l
		public static final int color_cU = 2131099851;
		@l
		public static final int color_cV = 2131099852;
		@l
		public static final int color_cW = 2131099853;
		@l
		public static final int color_cX = 2131099854;
		@l
		public static final int color_cY = 2131099855;
		@l
		public static final int color_cZ = 2131099856;
		@l
		public static final int color_ca = 2131099805;
		@l
		public static final int color_cb = 2131099806;
		@l
		public static final int color_cc = 2131099807;
		@l
		public static final int color_cd = 2131099808;
		@l
		public static final int color_ce = 2131099809;
		@l
		public static final int color_cf = 2131099810;
		@l
		public static final int color_cg = 2131099811;
		@l
		public static final int color_ch = 2131099812;
		@l
		public static final int color_ci = 2131099813;
		@l
		public static final int color_cj = 2131099814;
		@l
		public static final int color_ck = 2131099815;
		@l
		public static final int color_cl = 2131099816;
		@l
		public static final int color_cm = 2131099817;
		@l
		public static final int color_cn = 2131099818;
		@l
		public static final int color_co = 2131099819;
		@l
		public static final int color_cp = 2131099820;
		@l
		public static final int color_cq = 2131099821;
		@l
		public static final int color_cr = 2131099822;
		@l
		public static final int color_cs = 2131099823;
		@l
		public static final int color_ct = 2131099824;
		@l
		public static final int color_cu = 2131099825;
		@l
		public static final int color_cv = 2131099826;
		@l
		public static final int color_cw = 2131099827;
		@l
		public static final int color_cx = 2131099828;
		@l
		public static final int color_cy = 2131099829;
		@l
		public static final int color_cz = 2131099830;
		@l
		public static final int color_d = 2131099652;
		@l
		public static final int color_da = 2131099857;
		@l
		public static final int color_db = 2131099858;
		@l
		public static final int color_dc = 2131099859;
		@l
		public static final int color_dd = 2131099860;
		@l
		public static final int color_de = 2131099861;
		@l
		public static final int color_df = 2131099862;
		@l
		public static final int color_dg = 2131099863;
		@l
		public static final int color_dh = 2131099864;
		@l
		public static final int color_di = 2131099865;
		@l
		public static final int color_dj = 2131099866;
		@l
		public static final int color_dk = 2131099867;
		@l
		public static final int color_dl = 2131099868;
		@l
		public static final int color_dm = 2131099869;
		@l
		public static final int color_dn = 2131099870;
		@l
		public static final int color_do = 2131099871;
		@l
		public static final int color_dp = 2131099872;
		@l
		public static final int color_dq = 2131099873;
		@l
		public static final int color_dr = 2131099874;
		@l
		public static final int color_ds = 2131099875;
		@l
		public static final int color_dt = 2131099876;
		@l
		public static final int color_du = 2131099877;
		@l
		public static final int color_dv = 2131099878;
		@l
		public static final int color_dw = 2131099879;
		@l
		public static final int color_dx = 2131099880;
		@l
		public static final int color_dy = 2131099881;
		@l
		public static final int color_dz = 2131099882;
		@l
		public static final int color_e = 2131099653;
		@l
		public static final int color_f = 2131099654;
		@l
		public static final int color_g = 2131099655;
		@l
		public static final int color_h = 2131099656;
		@l
		public static final int color_i = 2131099657;
		@l
		public static final int color_j = 2131099658;
		@l
		public static final int color_k = 2131099659;
		@l
		public static final int color_l = 2131099660;
		@l
		public static final int color_m = 2131099661;
		@l
		public static final int color_n = 2131099662;
		@l
		public static final int color_o = 2131099663;
		@l
		public static final int color_p = 2131099664;
		@l
		public static final int color_q = 2131099665;
		@l
		public static final int color_r = 2131099666;
		@l
		public static final int color_s = 2131099667;
		@l
		public static final int color_t = 2131099668;
		@l
		public static final int color_u = 2131099669;
		@l
		public static final int color_v = 2131099670;
		@l
		public static final int color_w = 2131099671;
		@l
		public static final int color_x = 2131099672;
		@l
		public static final int color_y = 2131099673;
		@l
		public static final int color_z = 2131099674;
	}

	public static final class bool {
		@android.support.annotation.h
		public static final int bool_a = 2131034113;
		@android.support.annotation.h
		public static final int bool_b = 2131034114;
		@android.support.annotation.h
		public static final int bool_c = 2131034115;
		@android.support.annotation.h
		public static final int bool_d = 2131034116;
		@android.support.annotation.h
		public static final int bool_e = 2131034117;
	}

	public static final class dimen {
		@m
		public static final int dimen_A = 2131230747;
		@m
		public static final int dimen_B = 2131230748;
		@m
		public static final int dimen_C = 2131230749;
		@m
		public static final int dimen_D = 2131230750;
		@m
		public static final int dimen_E = 2131230751;
		@m
		public static final int dimen_F = 2131230752;
		@m
		public static final int dimen_G = 2131230753;
		@m
		public static final int dimen_H = 2131230754;
		@m
		public static final int dimen_I = 2131230755;
		@m
		public static final int dimen_J = 2131230756;
		@m
		public static final int dimen_K = 2131230757;
		@m
		public static final int dimen_L = 2131230758;
		@m
		public static final int dimen_M = 2131230759;
		@m
		public static final int dimen_N = 2131230760;
		@m
		public static final int dimen_O = 2131230761;
		@m
		public static final int dimen_P = 2131230762;
		@m
		public static final int dimen_Q = 2131230763;
		@m
		public static final int dimen_R = 2131230764;
		@m
		public static final int dimen_S = 2131230765;
		@m
		public static final int dimen_T = 2131230766;
		@m
		public static final int dimen_U = 2131230767;
		@m
		public static final int dimen_V = 2131230768;
		@m
		public static final int dimen_W = 2131230769;
		@m
		public static final int dimen_X = 2131230770;
		@m
		public static final int dimen_Y = 2131230771;
		@m
		public static final int dimen_Z = 2131230772;
		@m
		public static final int dimen_a = 2131230721;
		@m
		public static final int dimen_aA = 2131230799;
		@m
		public static final int dimen_aB = 2131230800;
		@m
		public static final int dimen_aC = 2131230801;
		@m
		public static final int dimen_aD = 2131230802;
		@m
		public static final int dimen_aE = 2131230803;
		@m
		public static final int dimen_aF = 2131230804;
		@m
		public static final int dimen_aG = 2131230805;
		@m
		public static final int dimen_aH = 2131230806;
		@m
		public static final int dimen_aI = 2131230807;
		@m
		public static final int dimen_aJ = 2131230808;
		@m
		public static final int dimen_aK = 2131230809;
		@m
		public static final int dimen_aL = 2131230810;
		@m
		public static final int dimen_aM = 2131230811;
		@m
		public static final int dimen_aN = 2131230812;
		@m
		public static final int dimen_aO = 2131230813;
		@m
		public static final int dimen_aP = 2131230814;
		@m
		public static final int dimen_aQ = 2131230815;
		@m
		public static final int dimen_aR = 2131230816;
		@m
		public static final int dimen_aS = 2131230817;
		@m
		public static final int dimen_aT = 2131230818;
		@m
		public static final int dimen_aU = 2131230819;
		@m
		public static final int dimen_aV = 2131230820;
		@m
		public static final int dimen_aW = 2131230821;
		@m
		public static final int dimen_aX = 2131230822;
		@m
		public static final int dimen_aY = 2131230823;
		@m
		public static final int dimen_aZ = 2131230824;
		@m
		public static final int dimen_aa = 2131230773;
		@m
		public static final int dimen_ab = 2131230774;
		@m
		public static final int dimen_ac = 2131230775;
		@m
		public static final int dimen_ad = 2131230776;
		@m
		public static final int dimen_ae = 2131230777;
		@m
		public static final int dimen_af = 2131230778;
		@m
		public static final int dimen_ag = 2131230779;
		@m
		public static final int dimen_ah = 2131230780;
		@m
		public static final int dimen_ai = 2131230781;
		@m
		public static final int dimen_aj = 2131230782;
		@m
		public static final int dimen_ak = 2131230783;
		@m
		public static final int dimen_al = 2131230784;
		@m
		public static final int dimen_am = 2131230785;
		@m
		public static final int dimen_an = 2131230786;
		@m
		public static final int dimen_ao = 2131230787;
		@m
		public static final int dimen_ap = 2131230788;
		@m
		public static final int dimen_aq = 2131230789;
		@m
		public static final int dimen_ar = 2131230790;
		@m
		public static final int dimen_as = 2131230791;
		@m
		public static final int dimen_at = 2131230792;
		@m
		public static final int dimen_au = 2131230793;
		@m
		public static final int dimen_av = 2131230794;
		@m
		public static final int dimen_aw = 2131230795;
		@m
		public static final int dimen_ax = 2131230796;
		@m
		public static final int dimen_ay = 2131230797;
		@m
		public static final int dimen_az = 2131230798;
		@m
		public static final int dimen_b = 2131230722;
		@m
		public static final int dimen_bA = 2131230851;
		@m
		public static final int dimen_bB = 2131230852;
		@m
		public static final int dimen_bC = 2131230853;
		@m
		public static final int dimen_bD = 2131230854;
		@m
		public static final int dimen_bE = 2131230855;
		@m
		public static final int dimen_bF = 2131230856;
		@m
		public static final int dimen_bG = 2131230857;
		@m
		public static final int dimen_bH = 2131230858;
		@m
		public static final int dimen_bI = 2131230859;
		@m
		public static final int dimen_bJ = 2131230860;
		@m
		public static final int dimen_bK = 2131230861;
		@m
		public static final int dimen_bL = 2131230862;
		@m
		public static final int dimen_bM = 2131230863;
		@m
		public static final int dimen_bN = 2131230864;
		@m
		public static final int dimen_bO = 2131230865;
		@m
		public static final int dimen_bP = 2131230866;
		@m
		public static final int dimen_bQ = 2131230867;
		@m
		public static final int dimen_bR = 2131230868;
		@m
		public static final int dimen_bS = 2131230869;
		@m
		public static final int dimen_bT = 2131230870;
		@m
		public static final int dimen_bU = 2131230871;
		@m
		public static final int dimen_bV = 2131230872;
		@m
		public static final int dimen_bW = 2131230873;
		@m
		public static final int dimen_bX = 2131230874;
		@m
		public static final int dimen_bY = 2131230875;
		@m
		public static final int dimen_bZ = 2131230876;
		@m
		public static final int dimen_ba = 2131230825;
		@m
		public static final int dimen_bb = 2131230826;
		@m
		public static final int dimen_bc = 2131230827;
		@m
		public static final int dimen_bd = 2131230828;
		@m
		public static final int dimen_be = 2131230829;
		@m
		public static final int dimen_bf = 2131230830;
		@m
		public static final int dimen_bg = 2131230831;
		@m
		public static final int dimen_bh = 2131230832;
		@m
		public static final int dimen_bi = 2131230833;
		@m
		public static final int dimen_bj = 2131230834;
		@m
		public static final int dimen_bk = 2131230835;
		@m
		public static final int dimen_bl = 2131230836;
		@m
		public static final int dimen_bm = 2131230837;
		@m
		public static final int dimen_bn = 2131230838;
		@m
		public static final int dimen_bo = 2131230839;
		@m
		public static final int dimen_bp = 2131230840;
		@m
		public static final int dimen_bq = 2131230841;
		@m
		public static final int dimen_br = 2131230842;
		@m
		public static final int dimen_bs = 2131230843;
		@m
		public static final int dimen_bt = 2131230844;
		@m
		public static final int dimen_bu = 2131230845;
		@m
		public static final int dimen_bv = 2131230846;
		@m
		public static final int dimen_bw = 2131230847;
		@m
		public static final int dimen_bx = 2131230848;
		@m
		public static final int dimen_by = 2131230849;
		@m
		public static final int dimen_bz = 2131230850;
		@m
		public static final int dimen_c = 2131230723;
		@m
		public static final int dimen_cA = 2131230903;
		@m
		public static final int dimen_cB = 2131230904;
		@m
		public static final int dimen_cC = 2131230905;
		@m
		public static final int dimen_cD = 2131230906;
		@m
		public static final int dimen_cE = 2131230907;
		@m
		public static final int dimen_cF = 2131230908;
		@m
		public static final int dimen_cG = 2131230909;
		@m
		public static final int dimen_cH = 2131230910;
		@m
		public static final int dimen_cI = 2131230911;
		@m
		public static final int dimen_cJ = 2131230912;
		@m
		public static final int dimen_cK = 2131230913;
		@m
		public static final int dimen_cL = 2131230914;
		@m
		public static final int dimen_cM = 2131230915;
		@m
		public static final int dimen_cN = 2131230916;
		@m
		public static final int dimen_cO = 2131230917;
		@m
		public static final int dimen_cP = 2131230918;
		@m
		public static final int dimen_cQ = 2131230919;
		@m
		public static final int dimen_cR = 2131230920;
		@m
		public static final int dimen_cS = 2131230921;
		@m
		public static final int dimen_cT = 2131230922;
		@m
		public static final int dimen_cU = 2131230923;
		@m
		public static final int dimen_cV = 2131230924;
		@m
		public static final int dimen_cW = 2131230925;
		@m
		public static final int dimen_cX = 2131230926;
		@m
		public static final int dimen_cY = 2131230927;
		@m
		public static final int dimen_cZ = 2131230928;
		@m
		public static final int dimen_ca = 2131230877;
		@m
		public static final int dimen_cb = 2131230878;
		@m
		public static final int dimen_cc = 2131230879;
		@m
		public static final int dimen_cd = 2131230880;
		@m
		public static final int dimen_ce = 2131230881;
		@m
		public static final int dimen_cf = 2131230882;
		@m
		public static final int dimen_cg = 2131230883;
		@m
		public static final int dimen_ch = 2131230884;
		@m
		public static final int dimen_ci = 2131230885;
		@m
		public static final int dimen_cj = 2131230886;
		@m
		public static final int dimen_ck = 2131230887;
		@m
		public static final int dimen_cl = 2131230888;
		@m
		public static final int dimen_cm = 2131230889;
		@m
		public static final int dimen_cn = 2131230890;
		@m
		public static final int dimen_co = 2131230891;
		@m
		public static final int dimen_cp = 2131230892;
		@m
		public static final int dimen_cq = 2131230893;
		@m
		public static final int dimen_cr = 2131230894;
		@m
		public static final int dimen_cs = 2131230895;
		@m
		public static final int dimen_ct = 2131230896;
		@m
		public static final int dimen_cu = 2131230897;
		@m
		public static final int dimen_cv = 2131230898;
		@m
		public static final int dimen_cw = 2131230899;
		@m
		public static final int dimen_cx = 2131230900;
		@m
		public static final int dimen_cy = 2131230901;
		@m
		public static final int dimen_cz = 2131230902;
		@m
		public static final int dimen_d = 2131230724;
		@m
		public static final int dimen_dA = 2131230955;
		@m
		public static final int dimen_dB = 2131230956;
		@m
		public static final int dimen_dC = 2131230957;
		@m
		public static final int dimen_dD = 2131230958;
		@m
		public static final int dimen_dE = 2131230959;
		@m
		public static final int dimen_dF = 2131230960;
		@m
		public static final int dimen_dG = 2131230961;
		@m
		public static final int dimen_dH = 2131230962;
		@m
		public static final int dimen_dI = 2131230963;
		@m
		public static final int dimen_dJ = 2131230964;
		@m
		public static final int dimen_dK = 2131230965;
		@m
		public static final int dimen_dL = 2131230966;
		@m
		public static final int dimen_dM = 2131230967;
		@m
		public static final int dimen_dN = 2131230968;
		@m
		public static final int dimen_dO = 2131230969;
		@m
		public static final int dimen_dP = 2131230970;
		@m
		public static final int dimen_dQ = 2131230971;
		@m
		public static final int dimen_dR = 2131230972;
		@m
		public static final int dimen_dS = 2131230973;
		@m
		public static final int dimen_dT = 2131230974;
		@m
		public static final int dimen_dU = 2131230975;
		@m
		public static final int dimen_dV = 2131230976;
		@m
		public static final int dimen_dW = 2131230977;
		@m
		public static final int dimen_dX = 2131230978;
		@m
		public static final int dimen_dY = 2131230979;
		@m
		public static final int dimen_dZ = 2131230980;
		@m
		public static final int dimen_da = 2131230929;
		@m
		public static final int dimen_db = 2131230930;
		@m
		public static final int dimen_dc = 2131230931;
		@m
		public static final int dimen_dd = 2131230932;
		@m
		public static final int dimen_de = 2131230933;
		@m
		public static final int dimen_df = 2131230934;
		@m
		public static final int dimen_dg = 2131230935;
		@m
		public static final int dimen_dh = 2131230936;
		@m
		public static final int dimen_di = 2131230937;
		@m
		public static final int dimen_dj = 2131230938;
		@m
		public static final int dimen_dk = 2131230939;
		@m
		public static final int dimen_dl = 2131230940;
		@m
		public static final int dimen_dm = 2131230941;
		@m
		public static final int dimen_dn = 2131230942;
		@m
		public static final int dimen_do = 2131230943;
		@m
		public static final int dimen_dp = 2131230944;
		@m
		public static final int dimen_dq = 2131230945;
		@m
		public static final int dimen_dr = 2131230946;
		@m
		public static final int dimen_ds = 2131230947;
		@m
		public static final int dimen_dt = 2131230948;
		@m
		public static final int dimen_du = 2131230949;
		@m
		public static final int dimen_dv = 2131230950;
		@m
		public static final int dimen_dw = 2131230951;
		@m
		public static final int dimen_dx = 2131230952;
		@m
		public static final int dimen_dy = 2131230953;
		@m
		public static final int dimen_dz = 2131230954;
		@m
		public static final int dimen_e = 2131230725;
		@m
		public static final int dimen_eA = 2131231007;
		@m
		public static final int dimen_eB = 2131231008;
		@m
		public static final int dimen_eC = 2131231009;
		@m
		public static final int dimen_eD = 2131231010;
		@m
		public static final int dimen_eE = 2131231011;
		@m
		public static final int dimen_eF = 2131231012;
		@m
		public static final int dimen_eG = 2131231013;
		@m
		public static final int dimen_eH = 2131231014;
		@m
		public static final int dimen_eI = 2131231015;
		@m
		public static final int dimen_eJ = 2131231016;
		@m
		public static final int dimen_eK = 2131231017;
		@m
		public static final int dimen_eL = 2131231018;
		@m
		public static final int dimen_eM = 2131231019;
		@m
		public static final int dimen_eN = 2131231020;
		@m
		public static final int dimen_eO = 2131231021;
		@m
		public static final int dimen_eP = 2131231022;
		@m
		public static final int dimen_eQ = 2131231023;
		@m
		public static final int dimen_eR = 2131231024;
		@m
		public static final int dimen_eS = 2131231025;
		@m
		public static final int dimen_eT = 2131231026;
		@m
		public static final int dimen_eU = 2131231027;
		@m
		public static final int dimen_eV = 2131231028;
		@m
		public static final int dimen_eW = 2131231029;
		@m
		public static final int dimen_eX = 2131231030;
		@m
		public static final int dimen_eY = 2131231031;
		@m
		public static final int dimen_eZ = 2131231032;
		@m
		public static final int dimen_ea = 2131230981;
		@m
		public static final int dimen_eb = 2131230982;
		@m
		public static final int dimen_ec = 2131230983;
		@m
		public static final int dimen_ed = 2131230984;
		@m
		public static final int dimen_ee = 2131230985;
		@m
		public static final int dimen_ef = 2131230986;
		@m
		public static final int dimen_eg = 2131230987;
		@m
		public static final int dimen_eh = 2131230988;
		@m
		public static final int dimen_ei = 2131230989;
		@m
		public static final int dimen_ej = 2131230990;
		@m
		public static final int dimen_ek = 2131230991;
		@m
		public static final int dimen_el = 2131230992;
		@m
		public static final int dimen_em = 2131230993;
		@m
		public static final int dimen_en = 2131230994;
		@m
		public static final int dimen_eo = 2131230995;
		@m
		public static final int dimen_ep = 2131230996;
		@m
		public static final int dimen_eq = 2131230997;
		@m
		public static final int dimen_er = 2131230998;
		@m
		public static final int dimen_es = 2131230999;
		@m
		public static final int dimen_et = 2131231000;
		@m
		public static final int dimen_eu = 2131231001;
		@m
		public static final int dimen_ev = 2131231002;
		@m
		public static final int dimen_ew = 2131231003;
		@m
		public static final int dimen_ex = 2131231004;
		@m
		public static final int dimen_ey = 2131231005;
		@m
		public static final int dimen_ez = 2131231006;
		@m
		public static final int dimen_f = 2131230726;
		@m
		public static final int dimen_fA = 2131231059;
		@m
		public static final int dimen_fB = 2131231060;
		@m
		public static final int dimen_fC = 2131231061;
		@m
		public static final int dimen_fD = 2131231062;
		@m
		public static final int dimen_fE = 2131231063;
		@m
		public static final int dimen_fF = 2131231064;
		@m
		public static final int dimen_fG = 2131231065;
		@m
		public static final int dimen_fH = 2131231066;
		@m
		public static final int dimen_fI = 2131231067;
		@m
		public static final int dimen_fJ = 2131231068;
		@m
		public static final int dimen_fK = 2131231069;
		@m
		public static final int dimen_fL = 2131231070;
		@m
		public static final int dimen_fM = 2131231071;
		@m
		public static final int dimen_fN = 2131231072;
		@m
		public static final int dimen_fO = 2131231073;
		@m
		public static final int dimen_fP = 2131231074;
		@m
		public static final int dimen_fQ = 2131231075;
		@m
		public static final int dimen_fR = 2131231076;
		@m
		public static final int dimen_fS = 2131231077;
		@m
		public static final int dimen_fT = 2131231078;
		@m
		public static final int dimen_fU = 2131231079;
		@m
		public static final int dimen_fV = 2131231080;
		@m
		public static final int dimen_fW = 2131231081;
		@m
		public static final int dimen_fX = 2131231082;
		@m
		public static final int dimen_fY = 2131231083;
		@m
		public static final int dimen_fZ = 2131231084;
		@m
		public static final int dimen_fa = 2131231033;
		@m
		public static final int dimen_fb = 2131231034;
		@m
		public static final int dimen_fc = 2131231035;
		@m
		public static final int dimen_fd = 2131231036;
		@m
		public static final int dimen_fe = 2131231037;
		@m
		public static final int dimen_ff = 2131231038;
		@m
		public static final int dimen_fg = 2131231039;
		@m
		public static final int dimen_fh = 2131231040;
		@m
		public static final int dimen_fi = 2131231041;
		@m
		public static final int dimen_fj = 2131231042;
		@m
		public static final int dimen_fk = 2131231043;
		@m
		public static final int dimen_fl = 2131231044;
		@m
		public static final int dimen_fm = 2131231045;
		@m
		public static final int dimen_fn = 2131231046;
		@m
		public static final int dimen_fo = 2131231047;
		@m
		public static final int dimen_fp = 2131231048;
		@m
		public static final int dimen_fq = 2131231049;
		@m
		public static final int dimen_fr = 2131231050;
		@m
		public static final int dimen_fs = 2131231051;
		@m
		public static final int dimen_ft = 2131231052;
		@m
		public static final int dimen_fu = 2131231053;
		@m
		public static final int dimen_fv = 2131231054;
		@m
		public static final int dimen_fw = 2131231055;
		@m
		public static final int dimen_fx = 2131231056;
		@m
		public static final int dimen_fy = 2131231057;
		@m
		public static final int dimen_fz = 2131231058;
		@m
		public static final int dimen_g = 2131230727;
		@m
		public static final int dimen_gA = 2131231111;
		@m
		public static final int dimen_gB = 2131231112;
		@m
		public static final int dimen_gC = 2131231113;
		@m
		public static final int dimen_gD = 2131231114;
		@m
		public static final int dimen_gE = 2131231115;
		@m
		public static final int dimen_gF = 2131231116;
		@m
		public static final int dimen_gG = 2131231117;
		@m
		public static final int dimen_gH = 2131231118;
		@m
		public static final int dimen_gI = 2131231119;
		@m
		public static final int dimen_gJ = 2131231120;
		@m
		public static final int dimen_gK = 2131231121;
		@m
		public static final int dimen_gL = 2131231122;
		@m
		public static final int dimen_gM = 2131231123;
		@m
		public static final int dimen_gN = 2131231124;
		@m
		public static final int dimen_gO = 2131231125;
		@m
		public static final int dimen_gP = 2131231126;
		@m
		public static final int dimen_gQ = 2131231127;
		@m
		public static final int dimen_gR = 2131231128;
		@m
		public static final int dimen_gS = 2131231129;
		@m
		public static final int dimen_gT = 2131231130;
		@m
		public static final int dimen_gU = 2131231131;
		@m
		public static final int dimen_gV = 2131231132;
		@m
		public static final int dimen_gW = 2131231133;
		@m
		public static final int dimen_gX = 2131231134;
		@m
		public static final int dimen_gY = 2131231135;
		@m
		public static final int dimen_gZ = 2131231136;
		@m
		public static final int dimen_ga = 2131231085;
		@m
		public static final int dimen_gb = 2131231086;
		@m
		public static final int dimen_gc = 2131231087;
		@m
		public static final int dimen_gd = 2131231088;
		@m
		public static final int dimen_ge = 2131231089;
		@m
		public static final int dimen_gf = 2131231090;
		@m
		public static final int dimen_gg = 2131231091;
		@m
		public static final int dimen_gh = 2131231092;
		@m
		public static final int dimen_gi = 2131231093;
		@m
		public static final int dimen_gj = 2131231094;
		@m
		public static final int dimen_gk = 2131231095;
		@m
		public static final int dimen_gl = 2131231096;
		@m
		public static final int dimen_gm = 2131231097;
		@m
		public static final int dimen_gn = 2131231098;
		@m
		public static final int dimen_go = 2131231099;
		@m
		public static final int dimen_gp = 2131231100;
		@m
		public static final int dimen_gq = 2131231101;
		@m
		public static final int dimen_gr = 2131231102;
		@m
		public static final int dimen_gs = 2131231103;
		@m
		public static final int dimen_gt = 2131231104;
		@m
		public static final int dimen_gu = 2131231105;
		@m
		public static final int dimen_gv = 2131231106;
		@m
		public static final int dimen_gw = 2131231107;
		@m
		public static final int dimen_gx = 2131231108;
		@m
		public static final int dimen_gy = 2131231109;
		@m
		public static final int dimen_gz = 2131231110;
		@m
		public static final int dimen_h = 2131230728;
		@m
		public static final int dimen_hA = 2131231163;
		@m
		public static final int dimen_hB = 2131231164;
		@m
		public static final int dimen_hC = 2131231165;
		@m
		public static final int dimen_hD = 2131231166;
		@m
		public static final int dimen_hE = 2131231167;
		@m
		public static final int dimen_hF = 2131231168;
		@m
		public static final int dimen_hG = 2131231169;
		@m
		public static final int dimen_hH = 2131231170;
		@m
		public static final int dimen_hI = 2131231171;
		@m
		public static final int dimen_hJ = 2131231172;
		@m
		public static final int dimen_hK = 2131231173;
		@m
		public static final int dimen_hL = 2131231174;
		@m
		public static final int dimen_hM = 2131231175;
		@m
		public static final int dimen_hN = 2131231176;
		@m
		public static final int dimen_hO = 2131231177;
		@m
		public static final int dimen_hP = 2131231178;
		@m
		public static final int dimen_hQ = 2131231179;
		@m
		public static final int dimen_hR = 2131231180;
		@m
		public static final int dimen_hS = 2131231181;
		@m
		public static final int dimen_hT = 2131231182;
		@m
		public static final int dimen_hU = 2131231183;
		@m
		public static final int dimen_hV = 2131231184;
		@m
		public static final int dimen_hW = 2131231185;
		@m
		public static final int dimen_hX = 2131231186;
		@m
		public static final int dimen_hY = 2131231187;
		@m
		public static final int dimen_hZ = 2131231188;
		@m
		public static final int dimen_ha = 2131231137;
		@m
		public static final int dimen_hb = 2131231138;
		@m
		public static final int dimen_hc = 2131231139;
		@m
		public static final int dimen_hd = 2131231140;
		@m
		public static final int dimen_he = 2131231141;
		@m
		public static final int dimen_hf = 2131231142;
		@m
		public static final int dimen_hg = 2131231143;
		@m
		public static final int dimen_hh = 2131231144;
		@m
		public static final int dimen_hi = 2131231145;
		@m
		public static final int dimen_hj = 2131231146;
		@m
		public static final int dimen_hk = 2131231147;
		@m
		public static final int dimen_hl = 2131231148;
		@m
		public static final int dimen_hm = 2131231149;
		@m
		public static final int dimen_hn = 2131231150;
		@m
		public static final int dimen_ho = 2131231151;
		@m
		public static final int dimen_hp = 2131231152;
		@m
		public static final int dimen_hq = 2131231153;
		@m
		public static final int dimen_hr = 2131231154;
		@m
		public static final int dimen_hs = 2131231155;
		@m
		public static final int dimen_ht = 2131231156;
		@m
		public static final int dimen_hu = 2131231157;
		@m
		public static final int dimen_hv = 2131231158;
		@m
		public static final int dimen_hw = 2131231159;
		@m
		public static final int dimen_hx = 2131231160;
		@m
		public static final int dimen_hy = 2131231161;
		@m
		public static final int dimen_hz = 2131231162;
		@m
		public static final int dimen_i = 2131230729;
		@m
		public static final int dimen_iA = 2131231215;
		@m
		public static final int dimen_iB = 2131231216;
		@m
		public static final int dimen_iC = 2131231217;
		@m
		public static final int dimen_iD = 2131231218;
		@m
		public static final int dimen_iE = 2131231219;
		@m
		public static final int dimen_iF = 2131231220;
		@m
		public static final int dimen_iG = 2131231221;
		@m
		public static final int dimen_iH = 2131231222;
		@m
		public static final int dimen_iI = 2131231223;
		@m
		public static final int dimen_iJ = 2131231224;
		@m
		public static final int dimen_iK = 2131231225;
		@m
		public static final int dimen_iL = 2131231226;
		@m
		public static final int dimen_iM = 2131231227;
		@m
		public static final int dimen_iN = 2131231228;
		@m
		public static final int dimen_iO = 2131231229;
		@m
		public static final int dimen_iP = 2131231230;
		@m
		public static final int dimen_iQ = 2131231231;
		@m
		public static final int dimen_iR = 2131231232;
		@m
		public static final int dimen_iS = 2131231233;
		@m
		public static final int dimen_iT = 2131231234;
		@m
		public static final int dimen_iU = 2131231235;
		@m
		public static final int dimen_iV = 2131231236;
		@m
		public static final int dimen_iW = 2131231237;
		@m
		public static final int dimen_iX = 2131231238;
		@m
		public static final int dimen_iY = 2131231239;
		@m
		public static final int dimen_iZ = 2131231240;
		@m
		public static final int dimen_ia = 2131231189;
		@m
		public static final int dimen_ib = 2131231190;
		@m
		public static final int dimen_ic = 2131231191;
		@m
		public static final int dimen_id = 2131231192;
		@m
		public static final int dimen_ie = 2131231193;
		@m
		public static final int dimen_if = 2131231194;
		@m
		public static final int dimen_ig = 2131231195;
		@m
		public static final int dimen_ih = 2131231196;
		@m
		public static final int dimen_ii = 2131231197;
		@m
		public static final int dimen_ij = 2131231198;
		@m
		public static final int dimen_ik = 2131231199;
		@m
		public static final int dimen_il = 2131231200;
		@m
		public static final int dimen_im = 2131231201;
		@m
		public static final int dimen_in = 2131231202;
		@m
		public static final int dimen_io = 2131231203;
		@m
		public static final int dimen_ip = 2131231204;
		@m
		public static final int dimen_iq = 2131231205;
		@m
		public static final int dimen_ir = 2131231206;
		@m
		public static final int dimen_is = 2131231207;
		@m
		public static final int dimen_it = 2131231208;
		@m
		public static final int dimen_iu = 2131231209;
		@m
		public static final int dimen_iv = 2131231210;
		@m
		public static final int dimen_iw = 2131231211;
		@m
		public static final int dimen_ix = 2131231212;
		@m
		public static final int dimen_iy = 2131231213;
		@m
		public static final int dimen_iz = 2131231214;
		@m
		public static final int dimen_j = 2131230730;
		@m
		public static final int dimen_jA = 2131231267;
		@m
		public static final int dimen_jB = 2131231268;
		@m
		public static final int dimen_jC = 2131231269;
		@m
		public static final int dimen_jD = 2131231270;
		@m
		public static final int dimen_jE = 2131231271;
		@m
		public static final int dimen_jF = 2131231272;
		@m
		public static final int dimen_jG = 2131231273;
		@m
		public static final int dimen_jH = 2131231274;
		@m
		public static final int dimen_jI = 2131231275;
		@m
		public static final int dimen_jJ = 2131231276;
		@m
		public static final int dimen_jK = 2131231277;
		@m
		public static final int dimen_jL = 2131231278;
		@m
		public static final int dimen_jM = 2131231279;
		@m
		public static final int dimen_jN = 2131231280;
		@m
		public static final int dimen_jO = 2131231281;
		@m
		public static final int dimen_jP = 2131231282;
		@m
		public static final int dimen_jQ = 2131231283;
		@m
		public static final int dimen_jR = 2131231284;
		@m
		public static final int dimen_jS = 2131231285;
		@m
		public static final int dimen_jT = 2131231286;
		@m
		public static final int dimen_jU = 2131231287;
		@m
		public static final int dimen_jV = 2131231288;
		@m
		public static final int dimen_jW = 2131231289;
		@m
		public static final int dimen_jX = 2131231290;
		@m
		public static final int dimen_jY = 2131231291;
		@m
		public static final int dimen_jZ = 2131231292;
		@m
		public static final int dimen_ja = 2131231241;
		@m
		public static final int dimen_jb = 2131231242;
		@m
		public static final int dimen_jc = 2131231243;
		@m
		public static final int dimen_jd = 2131231244;
		@m
		public static final int dimen_je = 2131231245;
		@m
		public static final int dimen_jf = 2131231246;
		@m
		public static final int dimen_jg = 2131231247;
		@m
		public static final int dimen_jh = 2131231248;
		@m
		public static final int dimen_ji = 2131231249;
		@m
		public static final int dimen_jj = 2131231250;
		@m
		public static final int dimen_jk = 2131231251;
		@m
		public static final int dimen_jl = 2131231252;
		@m
		public static final int dimen_jm = 2131231253;
		@m
		public static final int dimen_jn = 2131231254;
		@m
		public static final int dimen_jo = 2131231255;
		@m
		public static final int dimen_jp = 2131231256;
		@m
		public static final int dimen_jq = 2131231257;
		@m
		public static final int dimen_jr = 2131231258;
		@m
		public static final int dimen_js = 2131231259;
		@m
		public static final int dimen_jt = 2131231260;
		@m
		public static final int dimen_ju = 2131231261;
		@m
		public static final int dimen_jv = 2131231262;
		@m
		public static final int dimen_jw = 2131231263;
		@m
		public static final int dimen_jx = 2131231264;
		@m
		public static final int dimen_jy = 2131231265;
		@m
		public static final int dimen_jz = 2131231266;
		@m
		public static final int dimen_k = 2131230731;
		@m
		public static final int dimen_kA = 2131231319;
		@m
		public static final int dimen_kB = 2131231320;
		@m
		public static final int dimen_kC = 2131231321;
		@m
		public static final int dimen_kD = 2131231322;
		@m
		public static final int dimen_kE = 2131231323;
		@m
		public static final int dimen_kF = 2131231324;
		@m
		public static final int dimen_kG = 2131231325;
		@m
		public static final int dimen_kH = 2131231326;
		@m
		public static final int dimen_kI = 2131231327;
		@m
		public static final int dimen_kJ = 2131231328;
		@m
		public static final int dimen_kK = 2131231329;
		@m
		public static final int dimen_kL = 2131231330;
		@m
		public static final int dimen_kM = 2131231331;
		@m
		public static final int dimen_kN = 2131231332;
		@m
		public static final int dimen_kO = 2131231333;
		@m
		public static final int dimen_kP = 2131231334;
		@m
		public static final int dimen_kQ = 2131231335;
		@m
		public static final int dimen_kR = 2131231336;
		@m
		public static final int dimen_kS = 2131231337;
		@m
		public static final int dimen_kT = 2131231338;
		@m
		public static final int dimen_kU = 2131231339;
		@m
		public static final int dimen_kV = 2131231340;
		@m
		public static final int dimen_kW = 2131231341;
		@m
		public static final int dimen_kX = 2131231342;
		@m
		public static final int dimen_kY = 2131231343;
		@m
		public static final int dimen_kZ = 2131231344;
		@m
		public static final int dimen_ka = 2131231293;
		@m
		public static final int dimen_kb = 2131231294;
		@m
		public static final int dimen_kc = 2131231295;
		@m
		public static final int dimen_kd = 2131231296;
		@m
		public static final int dimen_ke = 2131231297;
		@m
		public static final int dimen_kf = 2131231298;
		@m
		public static final int dimen_kg = 2131231299;
		@m
		public static final int dimen_kh = 2131231300;
		@m
		public static final int dimen_ki = 2131231301;
		@m
		public static final int dimen_kj = 2131231302;
		@m
		public static final int dimen_kk = 2131231303;
		@m
		public static final int dimen_kl = 2131231304;
		@m
		public static final int dimen_km = 2131231305;
		@m
		public static final int dimen_kn = 2131231306;
		@m
		public static final int dimen_ko = 2131231307;
		@m
		public static final int dimen_kp = 2131231308;
		@m
		public static final int dimen_kq = 2131231309;
		@m
		public static final int dimen_kr = 2131231310;
		@m
		public static final int dimen_ks = 2131231311;
		@m
		public static final int dimen_kt = 2131231312;
		@m
		public static final int dimen_ku = 2131231313;
		@m
		public static final int dimen_kv = 2131231314;
		@m
		public static final int dimen_kw = 2131231315;
		@m
		public static final int dimen_kx = 2131231316;
		@m
		public static final int dimen_ky = 2131231317;
		@m
		public static final int dimen_kz = 2131231318;
		@m
		public static final int dimen_l = 2131230732;
		@m
		public static final int dimen_lA = 2131231371;
		@m
		public static final int dimen_lB = 2131231372;
		@m
		public static final int dimen_lC = 2131231373;
		@m
		public static final int dimen_lD = 2131231374;
		@m
		public static final int dimen_lE = 2131231375;
		@m
		public static final int dimen_lF = 2131231376;
		@m
		public static final int dimen_lG = 2131231377;
		@m
		public static final int dimen_lH = 2131231378;
		@m
		public static final int dimen_lI = 2131231379;
		@m
		public static final int dimen_lJ = 2131231380;
		@m
		public static final int dimen_lK = 2131231381;
		@m
		public static final int dimen_lL = 2131231382;
		@m
		public static final int dimen_lM = 2131231383;
		@m
		public static final int dimen_lN = 2131231384;
		@m
		public static final int dimen_lO = 2131231385;
		@m
		public static final int dimen_lP = 2131231386;
		@m
		public static final int dimen_lQ = 2131231387;
		@m
		public static final int dimen_lR = 2131231388;
		@m
		public static final int dimen_lS = 2131231389;
		@m
		public static final int dimen_lT = 2131231390;
		@m
		public static final int dimen_lU = 2131231391;
		@m
		public static final int dimen_lV = 2131231392;
		@m
		public static final int dimen_lW = 2131231393;
		@m
		public static final int dimen_lX = 2131231394;
		@m
		public static final int dimen_lY = 2131231395;
		@m
		public static final int dimen_lZ = 2131231396;
		@m
		public static final int dimen_la = 2131231345;
		@m
		public static final int dimen_lb = 2131231346;
		@m
		public static final int dimen_lc = 2131231347;
		@m
		public static final int dimen_ld = 2131231348;
		@m
		public static final int dimen_le = 2131231349;
		@m
		public static final int dimen_lf = 2131231350;
		@m
		public static final int dimen_lg = 2131231351;
		@m
		public static final int dimen_lh = 2131231352;
		@m
		public static final int dimen_li = 2131231353;
		@m
		public static final int dimen_lj = 2131231354;
		@m
		public static final int dimen_lk = 2131231355;
		@m
		public static final int dimen_ll = 2131231356;
		@m
		public static final int dimen_lm = 2131231357;
		@m
		public static final int dimen_ln = 2131231358;
		@m
		public static final int dimen_lo = 2131231359;
		@m
		public static final int dimen_lp = 2131231360;
		@m
		public static final int dimen_lq = 2131231361;
		@m
		public static final int dimen_lr = 2131231362;
		@m
		public static final int dimen_ls = 2131231363;
		@m
		public static final int dimen_lt = 2131231364;
		@m
		public static final int dimen_lu = 2131231365;
		@m
		public static final int dimen_lv = 2131231366;
		@m
		public static final int dimen_lw = 2131231367;
		@m
		public static final int dimen_lx = 2131231368;
		@m
		public static final int dimen_ly = 2131231369;
		@m
		public static final int dimen_lz = 2131231370;
		@m
		public static final int dimen_m = 2131230733;
		@m
		public static final int dimen_mA = 2131231423;
		@m
		public static final int dimen_mB = 2131231424;
		@m
		public static final int dimen_mC = 2131231425;
		@m
		public static final int dimen_mD = 2131231426;
		@m
		public static final int dimen_mE = 2131231427;
		@m
		public static final int dimen_mF = 2131231428;
		@m
		public static final int dimen_mG = 2131231429;
		@m
		public static final int dimen_mH = 2131231430;
		@m
		public static final int dimen_mI = 2131231431;
		@m
		public static final int dimen_mJ = 2131231432;
		@m
		public static final int dimen_mK = 2131231433;
		@m
		public static final int dimen_mL = 2131231434;
		@m
		public static final int dimen_mM = 2131231435;
		@m
		public static final int dimen_mN = 2131231436;
		@m
		public static final int dimen_mO = 2131231437;
		@m
		public static final int dimen_mP = 2131231438;
		@m
		public static final int dimen_mQ = 2131231439;
		@m
		public static final int dimen_mR = 2131231440;
		@m
		public static final int dimen_mS = 2131231441;
		@m
		public static final int dimen_mT = 2131231442;
		@m
		public static final int dimen_mU = 2131231443;
		@m
		public static final int dimen_mV = 2131231444;
		@m
		public static final int dimen_mW = 2131231445;
		@m
		public static final int dimen_mX = 2131231446;
		@m
		public static final int dimen_mY = 2131231447;
		@m
		public static final int dimen_mZ = 2131231448;
		@m
		public static final int dimen_ma = 2131231397;
		@m
		public static final int dimen_mb = 2131231398;
		@m
		public static final int dimen_mc = 2131231399;
		@m
		public static final int dimen_md = 2131231400;
		@m
		public static final int dimen_me = 2131231401;
		@m
		public static final int dimen_mf = 2131231402;
		@m
		public static final int dimen_mg = 2131231403;
		@m
		public static final int dimen_mh = 2131231404;
		@m
		public static final int dimen_mi = 2131231405;
		@m
		public static final int dimen_mj = 2131231406;
		@m
		public static final int dimen_mk = 2131231407;
		@m
		public static final int dimen_ml = 2131231408;
		@m
		public static final int dimen_mm = 2131231409;
		@m
		public static final int dimen_mn = 2131231410;
		@m
		public static final int dimen_mo = 2131231411;
		@m
		public static final int dimen_mp = 2131231412;
		@m
		public static final int dimen_mq = 2131231413;
		@m
		public static final int dimen_mr = 2131231414;
		@m
		public static final int dimen_ms = 2131231415;
		@m
		public static final int dimen_mt = 2131231416;
		@m
		public static final int dimen_mu = 2131231417;
		@m
		public static final int dimen_mv = 2131231418;
		@m
		public static final int dimen_mw = 2131231419;
		@m
		public static final int dimen_mx = 2131231420;
		@m
		public static final int dimen_my = 2131231421;
		@m
		public static final int dimen_mz = 2131231422;
		@m
		public static final int dimen_n = 2131230734;
		@m
		public static final int dimen_nA = 2131231475;
		@m
		public static final int dimen_nB = 2131231476;
		@m
		public static final int dimen_nC = 2131231477;
		@m
		public static final int dimen_nD = 2131231478;
		@m
		public static final int dimen_nE = 2131231479;
		@m
		public static final int dimen_nF = 2131231480;
		@m
		public static final int dimen_nG = 2131231481;
		@m
		public static final int dimen_nH = 2131231482;
		@m
		public static final int dimen_nI = 2131231483;
		@m
		public static final int dimen_nJ = 2131231484;
		@m
		public static final int dimen_nK = 2131231485;
		@m
		public static final int dimen_nL = 2131231486;
		@m
		public static final int dimen_nM = 2131231487;
		@m
		public static final int dimen_nN = 2131231488;
		@m
		public static final int dimen_nO = 2131231489;
		@m
		public static final int dimen_nP = 2131231490;
		@m
		public static final int dimen_nQ = 2131231491;
		@m
		public static final int dimen_nR = 2131231492;
		@m
		public static final int dimen_nS = 2131231493;
		@m
		public static final int dimen_nT = 2131231494;
		@m
		public static final int dimen_nU = 2131231495;
		@m
		public static final int dimen_nV = 2131231496;
		@m
		public static final int dimen_nW = 2131231497;
		@m
		public static final int dimen_nX = 2131231498;
		@m
		public static final int dimen_nY = 2131231499;
		@m
		public static final int dimen_nZ = 2131231500;
		@m
		public static final int dimen_na = 2131231449;
		@m
		public static final int dimen_nb = 2131231450;
		@m
		public static final int dimen_nc = 2131231451;
		@m
		public static final int dimen_nd = 2131231452;
		@m
		public static final int dimen_ne = 2131231453;
		@m
		public static final int dimen_nf = 2131231454;
		@m
		public static final int dimen_ng = 2131231455;
		@m
		public static final int dimen_nh = 2131231456;
		@m
		public static final int dimen_ni = 2131231457;
		@m
		public static final int dimen_nj = 2131231458;
		@m
		public static final int dimen_nk = 2131231459;
		@m
		public static final int dimen_nl = 2131231460;
		@m
		public static final int dimen_nm = 2131231461;
		@m
		public static final int dimen_nn = 2131231462;
		@m
		public static final int dimen_no = 2131231463;
		@m
		public static final int dimen_np = 2131231464;
		@m
		public static final int dimen_nq = 2131231465;
		@m
		public static final int dimen_nr = 2131231466;
		@m
		public static final int dimen_ns = 2131231467;
		@m
		public static final int dimen_nt = 2131231468;
		@m
		public static final int dimen_nu = 2131231469;
		@m
		public static final int dimen_nv = 2131231470;
		@m
		public static final int dimen_nw = 2131231471;
		@m
		public static final int dimen_nx = 2131231472;
		@m
		public static final int dimen_ny = 2131231473;
		@m
		public static final int dimen_nz = 2131231474;
		@m
		public static final int dimen_o = 2131230735;
		@m
		public static final int dimen_oA = 2131231527;
		@m
		public static final int dimen_oB = 2131231528;
		@m
		public static final int dimen_oC = 2131231529;
		@m
		public static final int dimen_oD = 2131231530;
		@m
		public static final int dimen_oE = 2131231531;
		@m
		public static final int dimen_oF = 2131231532;
		@m
		public static final int dimen_oG = 2131231533;
		@m
		public static final int dimen_oH = 2131231534;
		@m
		public static final int dimen_oI = 2131231535;
		@m
		public static final int dimen_oJ = 2131231536;
		@m
		public static final int dimen_oK = 2131231537;
		@m
		public static final int dimen_oL = 2131231538;
		@m
		public static final int dimen_oM = 2131231539;
		@m
		public static final int dimen_oN = 2131231540;
		@m
		public static final int dimen_oO = 2131231541;
		@m
		public static final int dimen_oP = 2131231542;
		@m
		public static final int dimen_oQ = 2131231543;
		@m
		public static final int dimen_oR = 2131231544;
		@m
		public static final int dimen_oS = 2131231545;
		@m
		public static final int dimen_oT = 2131231546;
		@m
		public static final int dimen_oU = 2131231547;
		@m
		public static final int dimen_oV = 2131231548;
		@m
		public static final int dimen_oW = 2131231549;
		@m
		public static final int dimen_oX = 2131231550;
		@m
		public static final int dimen_oY = 2131231551;
		@m
		public static final int dimen_oZ = 2131231552;
		@m
		public static final int dimen_oa = 2131231501;
		@m
		public static final int dimen_ob = 2131231502;
		@m
		public static final int dimen_oc = 2131231503;
		@m
		public static final int dimen_od = 2131231504;
		@m
		public static final int dimen_oe = 2131231505;
		@m
		public static final int dimen_of = 2131231506;
		@m
		public static final int dimen_og = 2131231507;
		@m
		public static final int dimen_oh = 2131231508;
		@m
		public static final int dimen_oi = 2131231509;
		@m
		public static final int dimen_oj = 2131231510;
		@m
		public static final int dimen_ok = 2131231511;
		@m
		public static final int dimen_ol = 2131231512;
		@m
		public static final int dimen_om = 2131231513;
		@m
		public static final int dimen_on = 2131231514;
		@m
		public static final int dimen_oo = 2131231515;
		@m
		public static final int dimen_op = 2131231516;
		@m
		public static final int dimen_oq = 2131231517;
		@m
		public static final int dimen_or = 2131231518;
		@m
		public static final int dimen_os = 2131231519;
		@m
		public static final int dimen_ot = 2131231520;
		@m
		public static final int dimen_ou = 2131231521;
		@m
		public static final int dimen_ov = 2131231522;
		@m
		public static final int dimen_ow = 2131231523;
		@m
		public static final int dimen_ox = 2131231524;
		@m
		public static final int dimen_oy = 2131231525;
		@m
		public static final int dimen_oz = 2131231526;
		@m
		public static final int dimen_p = 2131230736;
		@m
		public static final int dimen_pA = 2131231579;
		@m
		public static final int dimen_pB = 2131231580;
		@m
		public static final int dimen_pC = 2131231581;
		@m
		public static final int dimen_pD = 2131231582;
		@m
		public static final int dimen_pE = 2131231583;
		@m
		public static final int dimen_pF = 2131231584;
		@m
		public static final int dimen_pG = 2131231585;
		@m
		public static final int dimen_pH = 2131231586;
		@m
		public static final int dimen_pI = 2131231587;
		@m
		public static final int dimen_pJ = 2131231588;
		@m
		public static final int dimen_pK = 2131231589;
		@m
		public static final int dimen_pL = 2131231590;
		@m
		public static final int dimen_pM = 2131231591;
		@m
		public static final int dimen_pN = 2131231592;
		@m
		public static final int dimen_pO = 2131231593;
		@m
		public static final int dimen_pP = 2131231594;
		@m
		public static final int dimen_pQ = 2131231595;
		@m
		public static final int dimen_pR = 2131231596;
		@m
		public static final int dimen_pS = 2131231597;
		@m
		public static final int dimen_pT = 2131231598;
		@m
		public static final int dimen_pU = 2131231599;
		@m
		public static final int dimen_pV = 2131231600;
		@m
		public static final int dimen_pW = 2131231601;
		@m
		public static final int dimen_pX = 2131231602;
		@m
		public static final int dimen_pY = 2131231603;
		@m
		public static final int dimen_pZ = 2131231604;
		@m
		public static final int dimen_pa = 2131231553;
		@m
		public static final int dimen_pb = 2131231554;
		@m
		public static final int dimen_pc = 2131231555;
		@m
		public static final int dimen_pd = 2131231556;
		@m
		public static final int dimen_pe = 2131231557;
		@m
		public static final int dimen_pf = 2131231558;
		@m
		public static final int dimen_pg = 2131231559;
		@m
		public static final int dimen_ph = 2131231560;
		@m
		public static final int dimen_pi = 2131231561;
		@m
		public static final int dimen_pj = 2131231562;
		@m
		public static final int dimen_pk = 2131231563;
		@m
		public static final int dimen_pl = 2131231564;
		@m
		public static final int dimen_pm = 2131231565;
		@m
		public static final int dimen_pn = 2131231566;
		@m
		public static final int dimen_po = 2131231567;
		@m
		public static final int dimen_pp = 2131231568;
		@m
		public static final int dimen_pq = 2131231569;
		@m
		public static final int dimen_pr = 2131231570;
		@m
		public static final int dimen_ps = 2131231571;
		@m
		public static final int dimen_pt = 2131231572;
		@m
		public static final int dimen_pu = 2131231573;
		@m
		public static final int dimen_pv = 2131231574;
		@m
		public static final int dimen_pw = 2131231575;
		@m
		public static final int dimen_px = 2131231576;
		@m
		public static final int dimen_py = 2131231577;
		@m
		public static final int dimen_pz = 2131231578;
		@m
		public static final int dimen_q = 2131230737;
		@m
		public static final int dimen_qA = 2131231631;
		@m
		public static final int dimen_qB = 2131231632;
		@m
		public static final int dimen_qC = 2131231633;
		@m
		public static final int dimen_qD = 2131231634;
		@m
		public static final int dimen_qE = 2131231635;
		@m
		public static final int dimen_qF = 2131231636;
		@m
		public static final int dimen_qG = 2131231637;
		@m
		public static final int dimen_qH = 2131231638;
		@m
		public static final int dimen_qI = 2131231639;
		@m
		public static final int dimen_qJ = 2131231640;
		@m
		public static final int dimen_qK = 2131231641;
		@m
		public static final int dimen_qL = 2131231642;
		@m
		public static final int dimen_qM = 2131231643;
		@m
		public static final int dimen_qN = 2131231644;
		@m
		public static final int dimen_qO = 2131231645;
		@m
		public static final int dimen_qP = 2131231646;
		@m
		public static final int dimen_qQ = 2131231647;
		@m
		public static final int dimen_qR = 2131231648;
		@m
		public static final int dimen_qS = 2131231649;
		@m
		public static final int dimen_qT = 2131231650;
		@m
		public static final int dimen_qU = 2131231651;
		@m
		public static final int dimen_qV = 2131231652;
		@m
		public static final int dimen_qW = 2131231653;
		@m
		public static final int dimen_qX = 2131231654;
		@m
		public static final int dimen_qY = 2131231655;
		@m
		public static final int dimen_qZ = 2131231656;
		@m
		public static final int dimen_qa = 2131231605;
		@m
		public static final int dimen_qb = 2131231606;
		@m
		public static final int dimen_qc = 2131231607;
		@m
		public static final int dimen_qd = 2131231608;
		@m
		public static final int dimen_qe = 2131231609;
		@m
		public static final int dimen_qf = 2131231610;
		@m
		public static final int dimen_qg = 2131231611;
		@m
		public static final int dimen_qh = 2131231612;
		@m
		public static final int dimen_qi = 2131231613;
		@m
		public static final int dimen_qj = 2131231614;
		@m
		public static final int dimen_qk = 2131231615;
		@m
		public static final int dimen_ql = 2131231616;
		@m
		public static final int dimen_qm = 2131231617;
		@m
		public static final int dimen_qn = 2131231618;
		@m
		public static final int dimen_qo = 2131231619;
		@m
		public static final int dimen_qp = 2131231620;
		@m
		public static final int dimen_qq = 2131231621;
		@m
		public static final int dimen_qr = 2131231622;
		@m
		public static final int dimen_qs = 2131231623;
		@m
		public static final int dimen_qt = 2131231624;
		@m
		public static final int dimen_qu = 2131231625;
		@m
		public static final int dimen_qv = 2131231626;
		@m
		public static final int dimen_qw = 2131231627;
		@m
		public static final int dimen_qx = 2131231628;
		@m
		public static final int dimen_qy = 2131231629;
		@m
		public static final int dimen_qz = 2131231630;
		@m
		public static final int dimen_r = 2131230738;
		@m
		public static final int dimen_rA = 2131231683;
		@m
		public static final int dimen_rB = 2131231684;
		@m
		public static final int dimen_rC = 2131231685;
		@m
		public static final int dimen_rD = 2131231686;
		@m
		public static final int dimen_rE = 2131231687;
		@m
		public static final int dimen_rF = 2131231688;
		@m
		public static final int dimen_rG = 2131231689;
		@m
		public static final int dimen_rH = 2131231690;
		@m
		public static final int dimen_rI = 2131231691;
		@m
		public static final int dimen_rJ = 2131231692;
		@m
		public static final int dimen_rK = 2131231693;
		@m
		public static final int dimen_rL = 2131231694;
		@m
		public static final int dimen_rM = 2131231695;
		@m
		public static final int dimen_rN = 2131231696;
		@m
		public static final int dimen_rO = 2131231697;
		@m
		public static final int dimen_rP = 2131231698;
		@m
		public static final int dimen_rQ = 2131231699;
		@m
		public static final int dimen_rR = 2131231700;
		@m
		public static final int dimen_rS = 2131231701;
		@m
		public static final int dimen_rT = 2131231702;
		@m
		public static final int dimen_rU = 2131231703;
		@m
		public static final int dimen_rV = 2131231704;
		@m
		public static final int dimen_rW = 2131231705;
		@m
		public static final int dimen_rX = 2131231706;
		@m
		public static final int dimen_rY = 2131231707;
		@m
		public static final int dimen_rZ = 2131231708;
		@m
		public static final int dimen_ra = 2131231657;
		@m
		public static final int dimen_rb = 2131231658;
		@m
		public static final int dimen_rc = 2131231659;
		@m
		public static final int dimen_rd = 2131231660;
		@m
		public static final int dimen_re = 2131231661;
		@m
		public static final int dimen_rf = 2131231662;
		@m
		public static final int dimen_rg = 2131231663;
		@m
		public static final int dimen_rh = 2131231664;
		@m
		public static final int dimen_ri = 2131231665;
		@m
		public static final int dimen_rj = 2131231666;
		@m
		public static final int dimen_rk = 2131231667;
		@m
		public static final int dimen_rl = 2131231668;
		@m
		public static final int dimen_rm = 2131231669;
		@m
		public static final int dimen_rn = 2131231670;
		@m
		public static final int dimen_ro = 2131231671;
		@m
		public static final int dimen_rp = 2131231672;
		@m
		public static final int dimen_rq = 2131231673;
		@m
		public static final int dimen_rr = 2131231674;
		@m
		public static final int dimen_rs = 2131231675;
		@m
		public static final int dimen_rt = 2131231676;
		@m
		public static final int dimen_ru = 2131231677;
		@m
		public static final int dimen_rv = 2131231678;
		@m
		public static final int dimen_rw = 2131231679;
		@m
		public static final int dimen_rx = 2131231680;
		@m
		public static final int dimen_ry = 2131231681;
		@m
		public static final int dimen_rz = 2131231682;
		@m
		public static final int dimen_s = 2131230739;
		@m
		public static final int dimen_sA = 2131231735;
		@m
		public static final int dimen_sB = 2131231736;
		@m
		public static final int dimen_sC = 2131231737;
		@m
		public static final int dimen_sD = 2131231738;
		@m
		public static final int dimen_sE = 2131231739;
		@m
		public static final int dimen_sF = 2131231740;
		@m
		public static final int dimen_sG = 2131231741;
		@m
		public static final int dimen_sH = 2131231742;
		@m
		public static final int dimen_sI = 2131231743;
		@m
		public static final int dimen_sJ = 2131231744;
		@m
		public static final int dimen_sK = 2131231745;
		@m
		public static final int dimen_sL = 2131231746;
		@m
		public static final int dimen_sM = 2131231747;
		@m
		public static final int dimen_sN = 2131231748;
		@m
		public static final int dimen_sO = 2131231749;
		@m
		public static final int dimen_sP = 2131231750;
		@m
		public static final int dimen_sQ = 2131231751;
		@m
		public static final int dimen_sR = 2131231752;
		@m
		public static final int dimen_sS = 2131231753;
		@m
		public static final int dimen_sT = 2131231754;
		@m
		public static final int dimen_sU = 2131231755;
		@m
		public static final int dimen_sV = 2131231756;
		@m
		public static final int dimen_sW = 2131231757;
		@m
		public static final int dimen_sX = 2131231758;
		@m
		public static final int dimen_sY = 2131231759;
		@m
		public static final int dimen_sZ = 2131231760;
		@m
		public static final int dimen_sa = 2131231709;
		@m
		public static final int dimen_sb = 2131231710;
		@m
		public static final int dimen_sc = 2131231711;
		@m
		public static final int dimen_sd = 2131231712;
		@m
		public static final int dimen_se = 2131231713;
		@m
		public static final int dimen_sf = 2131231714;
		@m
		public static final int dimen_sg = 2131231715;
		@m
		public static final int dimen_sh = 2131231716;
		@m
		public static final int dimen_si = 2131231717;
		@m
		public static final int dimen_sj = 2131231718;
		@m
		public static final int dimen_sk = 2131231719;
		@m
		public static final int dimen_sl = 2131231720;
		@m
		public static final int dimen_sm = 2131231721;
		@m
		public static final int dimen_sn = 2131231722;
		@m
		public static final int dimen_so = 2131231723;
		@m
		public static final int dimen_sp = 2131231724;
		@m
		public static final int dimen_sq = 2131231725;
		@m
		public static final int dimen_sr = 2131231726;
		@m
		public static final int dimen_ss = 2131231727;
		@m
		public static final int dimen_st = 2131231728;
		@m
		public static final int dimen_su = 2131231729;
		@m
		public static final int dimen_sv = 2131231730;
		@m
		public static final int dimen_sw = 2131231731;
		@m
		public static final int dimen_sx = 2131231732;
		@m
		public static final int dimen_sy = 2131231733;
		@m
		public static final int dimen_sz = 2131231734;
		@m
		public static final int dimen_t = 2131230740;
		@m
		public static final int dimen_tA = 2131231787;
		@m
		public static final int dimen_tB = 2131231788;
		@m
		public static final int dimen_tC = 2131231789;
		@m
		public static final int dimen_tD = 2131231790;
		@m
		public static final int dimen_tE = 2131231791;
		@m
		public static final int dimen_tF = 2131231792;
		@m
		public static final int dimen_tG = 2131231793;
		@m
		public static final int dimen_tH = 2131231794;
		@m
		public static final int dimen_tI = 2131231795;
		@m
		public static final int dimen_tJ = 2131231796;
		@m
		public static final int dimen_tK = 2131231797;
		@m
		public static final int dimen_tL = 2131231798;
		@m
		public static final int dimen_tM = 2131231799;
		@m
		public static final int dimen_tN = 2131231800;
		@m
		public static final int dimen_tO = 2131231801;
		@m
		public static final int dimen_tP = 2131231802;
		@m
		public static final int dimen_tQ = 2131231803;
		@m
		public static final int dimen_tR = 2131231804;
		@m
		public static final int dimen_tS = 2131231805;
		@m
		public static final int dimen_tT = 2131231806;
		@m
		public static final int dimen_tU = 2131231807;
		@m
		public static final int dimen_tV = 2131231808;
		@m
		public static final int dimen_tW = 2131231809;
		@m
		public static final int dimen_tX = 2131231810;
		@m
		public static final int dimen_tY = 2131231811;
		@m
		public static final int dimen_tZ = 2131231812;
		@m
		public static final int dimen_ta = 2131231761;
		@m
		public static final int dimen_tb = 2131231762;
		@m
		public static final int dimen_tc = 2131231763;
		@m
		public static final int dimen_td = 2131231764;
		@m
		public static final int dimen_te = 2131231765;
		@m
		public static final int dimen_tf = 2131231766;
		@m
		public static final int dimen_tg = 2131231767;
		@m
		public static final int dimen_th = 2131231768;
		@m
		public static final int dimen_ti = 2131231769;
		@m
		public static final int dimen_tj = 2131231770;
		@m
		public static final int dimen_tk = 2131231771;
		@m
		public static final int dimen_tl = 2131231772;
		@m
		public static final int dimen_tm = 2131231773;
		@m
		public static final int dimen_tn = 2131231774;
		@m
		public static final int dimen_to = 2131231775;
		@m
		public static final int dimen_tp = 2131231776;
		@m
		public static final int dimen_tq = 2131231777;
		@m
		public static final int dimen_tr = 2131231778;
		@m
		public static final int dimen_ts = 2131231779;
		@m
		public static final int dimen_tt = 2131231780;
		@m
		public static final int dimen_tu = 2131231781;
		@m
		public static final int dimen_tv = 2131231782;
		@m
		public static final int dimen_tw = 2131231783;
		@m
		public static final int dimen_tx = 2131231784;
		@m
		public static final int dimen_ty = 2131231785;
		@m
		public static final int dimen_tz = 2131231786;
		@m
		public static final int dimen_u = 2131230741;
		@m
		public static final int dimen_uA = 2131231839;
		@m
		public static final int dimen_uB = 2131231840;
		@m
		public static final int dimen_uC = 2131231841;
		@m
		public static final int dimen_uD = 2131231842;
		@m
		public static final int dimen_uE = 2131231843;
		@m
		public static final int dimen_uF = 2131231844;
		@m
		public static final int dimen_uG = 2131231845;
		@m
		public static final int dimen_uH = 2131231846;
		@m
		public static final int dimen_uI = 2131231847;
		@m
		public static final int dimen_uJ = 2131231848;
		@m
		public static final int dimen_uK = 2131231849;
		@m
		public static final int dimen_uL = 2131231850;
		@m
		public static final int dimen_uM = 2131231851;
		@m
		public static final int dimen_uN = 2131231852;
		@m
		public static final int dimen_uO = 2131231853;
		@m
		public static final int dimen_uP = 2131231854;
		@m
		public static final int dimen_uQ = 2131231855;
		@m
		public static final int dimen_uR = 2131231856;
		@m
		public static final int dimen_uS = 2131231857;
		@m
		public static final int dimen_uT = 2131231858;
		@m
		public static final int dimen_uU = 2131231859;
		@m
		public static final int dimen_uV = 2131231860;
		@m
		public static final int dimen_uW = 2131231861;
		@m
		public static final int dimen_uX = 2131231862;
		@m
		public static final int dimen_uY = 2131231863;
		@m
		public static final int dimen_uZ = 2131231864;
		@m
		public static final int dimen_ua = 2131231813;
		@m
		public static final int dimen_ub = 2131231814;
		@m
		public static final int dimen_uc = 2131231815;
		@m
		public static final int dimen_ud = 2131231816;
		@m
		public static final int dimen_ue = 2131231817;
		@m
		public static final int dimen_uf = 2131231818;
		@m
		public static final int dimen_ug = 2131231819;
		@m
		public static final int dimen_uh = 2131231820;
		@m
		public static final int dimen_ui = 2131231821;
		@m
		public static final int dimen_uj = 2131231822;
		@m
		public static final int dimen_uk = 2131231823;
		@m
		public static final int dimen_ul = 2131231824;
		@m
		public static final int dimen_um = 2131231825;
		@m
		public static final int dimen_un = 2131231826;
		@m
		public static final int dimen_uo = 2131231827;
		@m
		public static final int dimen_up = 2131231828;
		@m
		public static final int dimen_uq = 2131231829;
		@m
		public static final int dimen_ur = 2131231830;
		@m
		public static final int dimen_us = 2131231831;
		@m
		public static final int dimen_ut = 2131231832;
		@m
		public static final int dimen_uu = 2131231833;
		@m
		public static final int dimen_uv = 2131231834;
		@m
		public static final int dimen_uw = 2131231835;
		@m
		public static final int dimen_ux = 2131231836;
		@m
		public static final int dimen_uy = 2131231837;
		@m
		public static final int dimen_uz = 2131231838;
		@m
		public static final int dimen_v = 2131230742;
		@m
		public static final int dimen_vA = 2131231891;
		@m
		public static final int dimen_vB = 2131231892;
		@m
		public static final int dimen_vC = 2131231893;
		@m
		public static final int dimen_vD = 2131231894;
		@m
		public static final int dimen_vE = 2131231895;
		@m
		public static final int dimen_vF = 2131231896;
		@m
		public static final int dimen_vG = 2131231897;
		@m
		public static final int dimen_vH = 2131231898;
		@m
		public static final int dimen_vI = 2131231899;
		@m
		public static final int dimen_vJ = 2131231900;
		@m
		public static final int dimen_vK = 2131231901;
		@m
		public static final int dimen_vL = 2131231902;
		@m
		public static final int dimen_vM = 2131231903;
		@m
		public static final int dimen_vN = 2131231904;
		@m
		public static final int dimen_vO = 2131231905;
		@m
		public static final int dimen_vP = 2131231906;
		@m
		public static final int dimen_vQ = 2131231907;
		@m
		public static final int dimen_vR = 2131231908;
		@m
		public static final int dimen_vS = 2131231909;
		@m
		public static final int dimen_vT = 2131231910;
		@m
		public static final int dimen_vU = 2131231911;
		@m
		public static final int dimen_vV = 2131231912;
		@m
		public static final int dimen_vW = 2131231913;
		@m
		public static final int dimen_vX = 2131231914;
		@m
		public static final int dimen_vY = 2131231915;
		@m
		public static final int dimen_vZ = 2131231916;
		@m
		public static final int dimen_va = 2131231865;
		@m
		public static final int dimen_vb = 2131231866;
		@m
		public static final int dimen_vc = 2131231867;
		@m
		public static final int dimen_vd = 2131231868;
		@m
		public static final int dimen_ve = 2131231869;
		@m
		public static final int dimen_vf = 2131231870;
		@m
		public static final int dimen_vg = 2131231871;
		@m
		public static final int dimen_vh = 2131231872;
		@m
		public static final int dimen_vi = 2131231873;
		@m
		public static final int dimen_vj = 2131231874;
		@m
		public static final int dimen_vk = 2131231875;
		@m
		public static final int dimen_vl = 2131231876;
		@m
		public static final int dimen_vm = 2131231877;
		@m
		public static final int dimen_vn = 2131231878;
		@m
		public static final int dimen_vo = 2131231879;
		@m
		public static final int dimen_vp = 2131231880;
		@m
		public static final int dimen_vq = 2131231881;
		@m
		public static final int dimen_vr = 2131231882;
		@m
		public static final int dimen_vs = 2131231883;
		@m
		public static final int dimen_vt = 2131231884;
		@m
		public static final int dimen_vu = 2131231885;
		@m
		public static final int dimen_vv = 2131231886;
		@m
		public static final int dimen_vw = 2131231887;
		@m
		public static final int dimen_vx = 2131231888;
		@m
		public static final int dimen_vy = 2131231889;
		@m
		public static final int dimen_vz = 2131231890;
		@m
		public static final int dimen_w = 2131230743;
		@m
		public static final int dimen_wA = 2131231943;
		@m
		public static final int dimen_wB = 2131231944;
		@m
		public static final int dimen_wC = 2131231945;
		@m
		public static final int dimen_wD = 2131231946;
		@m
		public static final int dimen_wE = 2131231947;
		@m
		public static final int dimen_wF = 2131231948;
		@m
		public static final int dimen_wG = 2131231949;
		@m
		public static final int dimen_wH = 2131231950;
		@m
		public static final int dimen_wI = 2131231951;
		@m
		public static final int dimen_wJ = 2131231952;
		@m
		public static final int dimen_wK = 2131231953;
		@m
		public static final int dimen_wL = 2131231954;
		@m
		public static final int dimen_wM = 2131231955;
		@m
		public static final int dimen_wN = 2131231956;
		@m
		public static final int dimen_wO = 2131231957;
		@m
		public static final int dimen_wP = 2131231958;
		@m
		public static final int dimen_wQ = 2131231959;
		@m
		public static final int dimen_wR = 2131231960;
		@m
		public static final int dimen_wS = 2131231961;
		@m
		public static final int dimen_wT = 2131231962;
		@m
		public static final int dimen_wU = 2131231963;
		@m
		public static final int dimen_wV = 2131231964;
		@m
		public static final int dimen_wW = 2131231965;
		@m
		public static final int dimen_wX = 2131231966;
		@m
		public static final int dimen_wY = 2131231967;
		@m
		public static final int dimen_wZ = 2131231968;
		@m
		public static final int dimen_wa = 2131231917;
		@m
		public static final int dimen_wb = 2131231918;
		@m
		public static final int dimen_wc = 2131231919;
		@m
		public static final int dimen_wd = 2131231920;
		@m
		public static final int dimen_we = 2131231921;
		@m
		public static final int dimen_wf = 2131231922;
		@m
		public static final int dimen_wg = 2131231923;
		@m
		public static final int dimen_wh = 2131231924;
		@m
		public static final int dimen_wi = 2131231925;
		@m
		public static final int dimen_wj = 2131231926;
		@m
		public static final int dimen_wk = 2131231927;
		@m
		public static final int dimen_wl = 2131231928;
		@m
		public static final int dimen_wm = 2131231929;
		@m
		public static final int dimen_wn = 2131231930;
		@m
		public static final int dimen_wo = 2131231931;
		@m
		public static final int dimen_wp = 2131231932;
		@m
		public static final int dimen_wq = 2131231933;
		@m
		public static final int dimen_wr = 2131231934;
		@m
		public static final int dimen_ws = 2131231935;
		@m
		public static final int dimen_wt = 2131231936;
		@m
		public static final int dimen_wu = 2131231937;
		@m
		public static final int dimen_wv = 2131231938;
		@m
		public static final int dimen_ww = 2131231939;
		@m
		public static final int dimen_wx = 2131231940;
		@m
		public static final int dimen_wy = 2131231941;
		@m
		public static final int dimen_wz = 2131231942;
		@m
		public static final int dimen_x = 2131230744;
		@m
		public static final int dimen_xA = 2131231995;
		@m
		public static final int dimen_xB = 2131231996;
		@m
		public static final int dimen_xC = 2131231997;
		@m
		public static final int dimen_xD = 2131231998;
		@m
		public static final int dimen_xE = 2131231999;
		@m
		public static final int dimen_xF = 2131232000;
		@m
		public static final int dimen_xG = 2131232001;
		@m
		public static final int dimen_xH = 2131232002;
		@m
		public static final int dimen_xI = 2131232003;
		@m
		public static final int dimen_xJ = 2131232004;
		@m
		public static final int dimen_xK = 2131232005;
		@m
		public static final int dimen_xL = 2131232006;
		@m
		public static final int dimen_xM = 2131232007;
		@m
		public static final int dimen_xN = 2131232008;
		@m
		public static final int dimen_xO = 2131232009;
		@m
		public static final int dimen_xP = 2131232010;
		@m
		public static final int dimen_xQ = 2131232011;
		@m
		public static final int dimen_xR = 2131232012;
		@m
		public static final int dimen_xS = 2131232013;
		@m
		public static final int dimen_xT = 2131232014;
		@m
		public static final int dimen_xU = 2131232015;
		@m
		public static final int dimen_xV = 2131232016;
		@m
		public static final int dimen_xW = 2131232017;
		@m
		public static final int dimen_xX = 2131232018;
		@m
		public static final int dimen_xY = 2131232019;
		@m
		public static final int dimen_xZ = 2131232020;
		@m
		public static final int dimen_xa = 2131231969;
		@m
		public static final int dimen_xb = 2131231970;
		@m
		public static final int dimen_xc = 2131231971;
		@m
		public static final int dimen_xd = 2131231972;
		@m
		public static final int dimen_xe = 2131231973;
		@m
		public static final int dimen_xf = 2131231974;
		@m
		public static final int dimen_xg = 2131231975;
		@m
		public static final int dimen_xh = 2131231976;
		@m
		public static final int dimen_xi = 2131231977;
		@m
		public static final int dimen_xj = 2131231978;
		@m
		public static final int dimen_xk = 2131231979;
		@m
		public static final int dimen_xl = 2131231980;
		@m
		public static final int dimen_xm = 2131231981;
		@m
		public static final int dimen_xn = 2131231982;
		@m
		public static final int dimen_xo = 2131231983;
		@m
		public static final int dimen_xp = 2131231984;
		@m
		public static final int dimen_xq = 2131231985;
		@m
		public static final int dimen_xr = 2131231986;
		@m
		public static final int dimen_xs = 2131231987;
		@m
		public static final int dimen_xt = 2131231988;
		@m
		public static final int dimen_xu = 2131231989;
		@m
		public static final int dimen_xv = 2131231990;
		@m
		public static final int dimen_xw = 2131231991;
		@m
		public static final int dimen_xx = 2131231992;
		@m
		public static final int dimen_xy = 2131231993;
		@m
		public static final int dimen_xz = 2131231994;
		@m
		public static final int dimen_y = 2131230745;
		@m
		public static final int dimen_yA = 2131232047;
		@m
		public static final int dimen_ya = 2131232021;
		@m
		public static final int dimen_yb = 2131232022;
		@m
		public static final int dimen_yc = 2131232023;
		@m
		public static final int dimen_yd = 2131232024;
		@m
		public static final int dimen_ye = 2131232025;
		@m
		public static final int dimen_yf = 2131232026;
		@m
		public static final int dimen_yg = 2131232027;
		@m
		public static final int dimen_yh = 2131232028;
		@m
		public static final int dimen_yi = 2131232029;
		@m
		public static final int dimen_yj = 2131232030;
		@m
		public static final int dimen_yk = 2131232031;
		@m
		public static final int dimen_yl = 2131232032;
		@m
		public static final int dimen_ym = 2131232033;
		@m
		public static final int dimen_yn = 2131232034;
		@m
		public static final int dimen_yo = 2131232035;
		@m
		public static final int dimen_yp = 2131232036;
		@m
		public static final int dimen_yq = 2131232037;
		@m
		public static final int dimen_yr = 2131232038;
		@m
		public static final int dimen_ys = 2131232039;
		@m
		public static final int dimen_yt = 2131232040;
		@m
		public static final int dimen_yu = 2131232041;
		@m
		public static final int dimen_yv = 2131232042;
		@m
		public static final int dimen_yw = 2131232043;
		@m
		public static final int dimen_yx = 2131232044;
		@m
		public static final int dimen_yy = 2131232045;
		@m
		public static final int dimen_yz = 2131232046;
		@m
		public static final int dimen_z = 2131230746;
	}

	public static final class style {
		@ai
		public static final int style_A = 2132082715;
		@ai
		public static final int style_B = 2132082716;
		@ai
		public static final int style_C = 2132082717;
		@ai
		public static final int style_D = 2132082718;
		@ai
		public static final int style_E = 2132082719;
		@ai
		public static final int style_F = 2132082720;
		@ai
		public static final int style_G = 2132082721;
		@ai
		public static final int style_H = 2132082722;
		@ai
		public static final int style_I = 2132082723;
		@ai
		public static final int style_J = 2132082724;
		@ai
		public static final int style_K = 2132082725;
		@ai
		public static final int style_L = 2132082726;
		@ai
		public static final int style_M = 2132082727;
		@ai
		public static final int style_N = 2132082728;
		@ai
		public static final int style_O = 2132082729;
		@ai
		public static final int style_P = 2132082730;
		@ai
		public static final int style_Q = 2132082731;
		@ai
		public static final int style_R = 2132082732;
		@ai
		public static final int style_S = 2132082733;
		@ai
		public static final int style_T = 2132082734;
		@ai
		public static final int style_U = 2132082735;
		@ai
		public static final int style_V = 2132082736;
		@ai
		public static final int style_W = 2132082737;
		@ai
		public static final int style_X = 2132082738;
		@ai
		public static final int style_Y = 2132082739;
		@ai
		public static final int style_Z = 2132082740;
		@ai
		public static final int style_a = 2132082689;
		@ai
		public static final int style_aA = 2132082767;
		@ai
		public static final int style_aB = 2132082768;
		@ai
		public static final int style_aC = 2132082769;
		@ai
		public static final int style_aD = 2132082770;
		@ai
		public static final int style_aE = 2132082771;
		@ai
		public static final int style_aF = 2132082772;
		@ai
		public static final int style_aG = 2132082773;
		@ai
		public static final int style_aH = 2132082774;
		@ai
		public static final int style_aI = 2132082775;
		@ai
		public static final int style_aJ = 2132082776;
		@ai
		public static final int style_aK = 2132082777;
		@ai
		public static final int style_aL = 2132082778;
		@ai
		public static final int style_aM = 2132082779;
		@ai
		public static final int style_aN = 2132082780;
		@ai
		public static final int style_aO = 2132082781;
		@ai
		public static final int style_aP = 2132082782;
		@ai
		public static final int style_aQ = 2132082783;
		@ai
		public static final int style_aR = 2132082784;
		@ai
		public static final int style_aS = 2132082785;
		@ai
		public static final int style_aT = 2132082786;
		@ai
		public static final int style_aU = 2132082787;
		@ai
		public static final int style_aV = 2132082788;
		@ai
		public static final int style_aW = 2132082789;
		@ai
		public static final int style_aX = 2132082790;
		@ai
		public static final int style_aY = 2132082791;
		@ai
		public static final int style_aZ = 2132082792;
		@ai
		public static final int style_aa = 2132082741;
		@ai
		public static final int style_ab = 2132082742;
		@ai
		public static final int style_ac = 2132082743;
		@ai
		public static final int style_ad = 2132082744;
		@ai
		public static final int style_ae = 2132082745;
		@ai
		public static final int style_af = 2132082746;
		@ai
		public static final int style_ag = 2132082747;
		@ai
		public static final int style_ah = 2132082748;
		@ai
		public static final int style_ai = 2132082749;
		@ai
		public static final int style_aj = 2132082750;
		@ai
		public static final int style_ak = 2132082751;
		@ai
		public static final int style_al = 2132082752;
		@ai
		public static final int style_am = 2132082753;
		@ai
		public static final int style_an = 2132082754;
		@ai
		public static final int style_ao = 2132082755;
		@ai
		public static final int style_ap = 2132082756;
		@ai
		public static final int style_aq = 2132082757;
		@ai
		public static final int style_ar = 2132082758;
		@ai
		public static final int style_as = 2132082759;
		@ai
		public static final int style_at = 2132082760;
		@ai
		public static final int style_au = 2132082761;
		@ai
		public static final int style_av = 2132082762;
		@ai
		public static final int style_aw = 2132082763;
		@ai
		public static final int style_ax = 2132082764;
		@ai
		public static final int style_ay = 2132082765;
		@ai
		public static final int style_az = 2132082766;
		@ai
		public static final int style_b = 2132082690;
		@ai
		public static final int style_bA = 2132082819;
		@ai
		public static final int style_bB = 2132082820;
		@ai
		public static final int style_bC = 2132082821;
		@ai
		public static final int style_bD = 2132082822;
		@ai
		public static final int style_bE = 2132082823;
		@ai
		public static final int style_bF = 2132082824;
		@ai
		public static final int style_bG = 2132082825;
		@ai
		public static final int style_bH = 2132082826;
		@ai
		public static final int style_bI = 2132082827;
		@ai
		public static final int style_bJ = 2132082828;
		@ai
		public static final int style_bK = 2132082829;
		@ai
		public static final int style_bL = 2132082830;
		@ai
		public static final int style_bM = 2132082831;
		@ai
		public static final int style_bN = 2132082832;
		@ai
		public static final int style_bO = 2132082833;
		@ai
		public static final int style_bP = 2132082834;
		@ai
		public static final int style_bQ = 2132082835;
		@ai
		public static final int style_bR = 2132082836;
		@ai
		public static final int style_bS = 2132082837;
		@ai
		public static final int style_bT = 2132082838;
		@ai
		public static final int style_bU = 2132082839;
		@ai
		public static final int style_bV = 2132082840;
		@ai
		public static final int style_bW = 2132082841;
		@ai
		public static final int style_bX = 2132082842;
		@ai
		public static final int style_bY = 2132082843;
		@ai
		public static final int style_bZ = 2132082844;
		@ai
		public static final int style_ba = 2132082793;
		@ai
		public static final int style_bb = 2132082794;
		@ai
		public static final int style_bc = 2132082795;
		@ai
		public static final int style_bd = 2132082796;
		@ai
		public static final int style_be = 2132082797;
		@ai
		public static final int style_bf = 2132082798;
		@ai
		public static final int style_bg = 2132082799;
		@ai
		public static final int style_bh = 2132082800;
		@ai
		public static final int style_bi = 2132082801;
		@ai
		public static final int style_bj = 2132082802;
		@ai
		public static final int style_bk = 2132082803;
		@ai
		public static final int style_bl = 2132082804;
		@ai
		public static final int style_bm = 2132082805;
		@ai
		public static final int style_bn = 2132082806;
		@ai
		public static final int style_bo = 2132082807;
		@ai
		public static final int style_bp = 2132082808;
		@ai
		public static final int style_bq = 2132082809;
		@ai
		public static final int style_br = 2132082810;
		@ai
		public static final int style_bs = 2132082811;
		@ai
		public static final int style_bt = 2132082812;
		@ai
		public static final int style_bu = 2132082813;
		@ai
		public static final int style_bv = 2132082814;
		@ai
		public static final int style_bw = 2132082815;
		@ai
		public static final int style_bx = 2132082816;
		@ai
		public static final int style_by = 2132082817;
		@ai
		public static final int style_bz = 2132082818;
		@ai
		public static final int style_c = 2132082691;
		@ai
		public static final int style_cA = 2132082871;
		@ai
		public static final int style_cB = 2132082872;
		@ai
		public static final int style_cC = 2132082873;
		@ai
		public static final int style_cD = 2132082874;
		@ai
		public static final int style_cE = 2132082875;
		@ai
		public static final int style_cF = 2132082876;
		@ai
		public static final int style_cG = 2132082877;
		@ai
		public static final int style_cH = 2132082878;
		@ai
		public static final int style_cI = 2132082879;
		@ai
		public static final int style_cJ = 2132082880;
		@ai
		public static final int style_cK = 2132082881;
		@ai
		public static final int style_cL = 2132082882;
		@ai
		public static final int style_cM = 2132082883;
		@ai
		public static final int style_cN = 2132082884;
		@ai
		public static final int style_cO = 2132082885;
		@ai
		public static final int style_cP = 2132082886;
		@ai
		public static final int style_cQ = 2132082887;
		@ai
		public static final int style_cR = 2132082888;
		@ai
		public static final int style_cS = 2132082889;
		@ai
		public static final int style_cT = 2132082890;
		@ai
		public static final int style_cU = 2132082891;
		@ai
		public static final int style_cV = 2132082892;
		@ai
		public static final int style_cW = 2132082893;
		@ai
		public static final int style_cX = 2132082894;
		@ai
		public static final int style_cY = 2132082895;
		@ai
		public static final int style_cZ = 2132082896;
		@ai
		public static final int style_ca = 2132082845;
		@ai
		public static final int style_cb = 2132082846;
		@ai
		public static final int style_cc = 2132082847;
		@ai
		public static final int style_cd = 2132082848;
		@ai
		public static final int style_ce = 2132082849;
		@ai
		public static final int style_cf = 2132082850;
		@ai
		public static final int style_cg = 2132082851;
		@ai
		public static final int style_ch = 2132082852;
		@ai
		public static final int style_ci = 2132082853;
		@ai
		public static final int style_cj = 2132082854;
		@ai
		public static final int style_ck = 2132082855;
		@ai
		public static final int style_cl = 2132082856;
		@ai
		public static final int style_cm = 2132082857;
		@ai
		public static final int style_cn = 2132082858;
		@ai
		public static final int style_co = 2132082859;
		@ai
		public static final int style_cp = 2132082860;
		@ai
		public static final int style_cq = 2132082861;
		@ai
		public static final int style_cr = 2132082862;
		@ai
		public static final int style_cs = 2132082863;
		@ai
		public static final int style_ct = 2132082864;
		@ai
		public static final int style_cu = 2132082865;
		@ai
		public static final int style_cv = 2132082866;
		@ai
		public static final int style_cw = 2132082867;
		@ai
		public static final int style_cx = 2132082868;
		@ai
		public static final int style_cy = 2132082869;
		@ai
		public static final int style_cz = 2132082870;
		@ai
		public static final int style_d = 2132082692;
		@ai
		public static final int style_dA = 2132082923;
		@ai
		public static final int style_dB = 2132082924;
		@ai
		public static final int style_dC = 2132082925;
		@ai
		public static final int style_dD = 2132082926;
		@ai
		public static final int style_dE = 2132082927;
		@ai
		public static final int style_dF = 2132082928;
		@ai
		public static final int style_dG = 2132082929;
		@ai
		public static final int style_dH = 2132082930;
		@ai
		public static final int style_dI = 2132082931;
		@ai
		public static final int style_dJ = 2132082932;
		@ai
		public static final int style_dK = 2132082933;
		@ai
		public static final int style_dL = 2132082934;
		@ai
		public static final int style_dM = 2132082935;
		@ai
		public static final int style_dN = 2132082936;
		@ai
		public static final int style_dO = 2132082937;
		@ai
		public static final int style_dP = 2132082938;
		@ai
		public static final int style_dQ = 2132082939;
		@ai
		public static final int style_dR = 2132082940;
		@ai
		public static final int style_dS = 2132082941;
		@ai
		public static final int style_dT = 2132082942;
		@ai
		public static final int style_dU = 2132082943;
		@ai
		public static final int style_dV = 2132082944;
		@ai
		public static final int style_dW = 2132082945;
		@ai
		public static final int style_dX = 2132082946;
		@ai
		public static final int style_dY = 2132082947;
		@ai
		public static final int style_dZ = 2132082948;
		@ai
		public static final int style_da = 2132082897;
		@ai
		public static final int style_db = 2132082898;
		@ai
		public static final int style_dc = 2132082899;
		@ai
		public static final int style_dd = 2132082900;
		@ai
		public static final int style_de = 2132082901;
		@ai
		public static final int style_df = 2132082902;
		@ai
		public static final int style_dg = 2132082903;
		@ai
		public static final int style_dh = 2132082904;
		@ai
		public static final int style_di = 2132082905;
		@ai
		public static final int style_dj = 2132082906;
		@ai
		public static final int style_dk = 2132082907;
		@ai
		public static final int style_dl = 2132082908;
		@ai
		public static final int style_dm = 2132082909;
		@ai
		public static final int style_dn = 2132082910;
		@ai
		public static final int style_do = 2132082911;
		@ai
		public static final int style_dp = 2132082912;
		@ai
		public static final int style_dq = 2132082913;
		@ai
		public static final int style_dr = 2132082914;
		@ai
		public static final int style_ds = 2132082915;
		@ai
		public static final int style_dt = 2132082916;
		@ai
		public static final int style_du = 2132082917;
		@ai
		public static final int style_dv = 2132082918;
		@ai
		public static final int style_dw = 2132082919;
		@ai
		public static final int style_dx = 2132082920;
		@ai
		public static final int style_dy = 2132082921;
		@ai
		public static final int style_dz = 2132082922;
		@ai
		public static final int style_e = 2132082693;
		@ai
		public static final int style_ea = 2132082949;
		@ai
		public static final int style_eb = 2132082950;
		@ai
		public static final int style_ec = 2132082951;
		@ai
		public static final int style_ed = 2132082952;
		@ai
		public static final int style_ee = 2132082953;
		@ai
		public static final int style_ef = 2132082954;
		@ai
		public static final int style_eg = 2132082955;
		@ai
		public static final int style_eh = 2132082956;
		@ai
		public static final int style_ei = 2132082957;
		@ai
		public static final int style_ej = 2132082958;
		@ai
		public static final int style_ek = 2132082959;
		@ai
		public static final int style_el = 2132082960;
		@ai
		public static final int style_em = 2132082961;
		@ai
		public static final int style_en = 2132082962;
		@ai
		public static final int style_eo = 2132082963;
		@ai
		public static final int style_ep = 2132082964;
		@ai
		public static final int style_eq = 2132082965;
		@ai
		public static final int style_er = 2132082966;
		@ai
		public static final int style_es = 2132082967;
		@ai
		public static final int style_et = 2132082968;
		@ai
		public static final int style_f = 2132082694;
		@ai
		public static final int style_g = 2132082695;
		@ai
		public static final int style_h = 2132082696;
		@ai
		public static final int style_i = 2132082697;
		@ai
		public static final int style_j = 2132082698;
		@ai
		public static final int style_k = 2132082699;
		@ai
		public static final int style_l = 2132082700;
		@ai
		public static final int style_m = 2132082701;
		@ai
		public static final int style_n = 2132082702;
		@ai
		public static final int style_o = 2132082703;
		@ai
		public static final int style_p = 2132082704;
		@ai
		public static final int style_q = 2132082705;
		@ai
		public static final int style_r = 2132082706;
		@ai
		public static final int style_s = 2132082707;
		@ai
		public static final int style_t = 2132082708;
		@ai
		public static final int style_u = 2132082709;
		@ai
		public static final int style_v = 2132082710;
		@ai
		public static final int style_w = 2132082711;
		@ai
		public static final int style_x = 2132082712;
		@ai
		public static final int style_y = 2132082713;
		@ai
		public static final int style_z = 2132082714;
	}

	public static final class id {
		@r
		public static final int id_A = 2131492891;
		@r
		public static final int id_B = 2131492892;
		@r
		public static final int id_C = 2131492893;
		@r
		public static final int id_D = 2131492894;
		@r
		public static final int id_E = 2131492895;
		@r
		public static final int id_F = 2131492896;
		@r
		public static final int id_G = 2131492897;
		@r
		public static final int id_H = 2131492898;
		@r
		public static final int id_I = 2131492899;
		@r
		public static final int id_J = 2131492900;
		@r
		public static final int id_K = 2131492901;
		@r
		public static final int id_L = 2131492902;
		@r
		public static final int id_M = 2131492903;
		@r
		public static final int id_N = 2131492904;
		@r
		public static final int id_O = 2131492905;
		@r
		public static final int id_P = 2131492906;
		@r
		public static final int id_Q = 2131492907;
		@r
		public static final int id_R = 2131492908;
		@r
		public static final int id_S = 2131492909;
		@r
		public static final int id_T = 2131492910;
		@r
		public static final int id_U = 2131492911;
		@r
		public static final int id_V = 2131492912;
		@r
		public static final int id_W = 2131492913;
		@r
		public static final int id_X = 2131492914;
		@r
		public static final int id_Y = 2131492915;
		@r
		public static final int id_Z = 2131492916;
		@r
		public static final int id_a = 2131492865;
		@r
		public static final int id_aA = 2131492943;
		@r
		public static final int id_aB = 2131492944;
		@r
		public static final int id_aC = 2131492945;
		@r
		public static final int id_aD = 2131492946;
		@r
		public static final int id_aE = 2131492947;
		@r
		public static final int id_aF = 2131492948;
		@r
		public static final int id_aG = 2131492949;
		@r
		public static final int id_aH = 2131492950;
		@r
		public static final int id_aI = 2131492951;
		@r
		public static final int id_aJ = 2131492952;
		@r
		public static final int id_aK = 2131492953;
		@r
		public static final int id_aL = 2131492954;
		@r
		public static final int id_aM = 2131492955;
		@r
		public static final int id_aN = 2131492956;
		@r
		public static final int id_aO = 2131492957;
		@r
		public static final int id_aP = 2131492958;
		@r
		public static final int id_aQ = 2131492959;
		@r
		public static final int id_aR = 2131492960;
		@r
		public static final int id_aS = 2131492961;
		@r
		public static final int id_aT = 2131492962;
		@r
		public static final int id_aU = 2131492963;
		@r
		public static final int id_aV = 2131492964;
		@r
		public static final int id_aW = 2131492965;
		@r
		public static final int id_aX = 2131492966;
		@r
		public static final int id_aY = 2131492967;
		@r
		public static final int id_aZ = 2131492968;
		@r
		public static final int id_aa = 2131492917;
		@r
		public static final int id_ab = 2131492918;
		@r
		public static final int id_ac = 2131492919;
		@r
		public static final int id_ad = 2131492920;
		@r
		public static final int id_ae = 2131492921;
		@r
		public static final int id_af = 2131492922;
		@r
		public static final int id_ag = 2131492923;
		@r
		public static final int id_ah = 2131492924;
		@r
		public static final int id_ai = 2131492925;
		@r
		public static final int id_aj = 2131492926;
		@r
		public static final int id_ak = 2131492927;
		@r
		public static final int id_al = 2131492928;
		@r
		public static final int id_am = 2131492929;
		@r
		public static final int id_an = 2131492930;
		@r
		public static final int id_ao = 2131492931;
		@r
		public static final int id_ap = 2131492932;
		@r
		public static final int id_aq = 2131492933;
		@r
		public static final int id_ar = 2131492934;
		@r
		public static final int id_as = 2131492935;
		@r
		public static final int id_at = 2131492936;
		@r
		public static final int id_au = 2131492937;
		@r
		public static final int id_av = 2131492938;
		@r
		public static final int id_aw = 2131492939;
		@r
		public static final int id_ax = 2131492940;
		@r
		public static final int id_ay = 2131492941;
		@r
		public static final int id_az = 2131492942;
		@r
		public static final int id_b = 2131492866;
		@r
		public static final int id_bA = 2131492995;
		@r
		public static final int id_bB = 2131492996;
		@r
		public static final int id_bC = 2131492997;
		@r
		public static final int id_bD = 2131492998;
		@r
		public static final int id_bE = 2131492999;
		@r
		public static final int id_bF = 2131493000;
		@r
		public static final int id_bG = 2131493001;
		@r
		public static final int id_bH = 2131493002;
		@r
		public static final int id_bI = 2131493003;
		@r
		public static final int id_bJ = 2131493004;
		@r
		public static final int id_bK = 2131493005;
		@r
		public static final int id_bL = 2131493006;
		@r
		public static final int id_bM = 2131493007;
		@r
		public static final int id_bN = 2131493008;
		@r
		public static final int id_bO = 2131493009;
		@r
		public static final int id_bP = 2131493010;
		@r
		public static final int id_bQ = 2131493011;
		@r
		public static final int id_bR = 2131493012;
		@r
		public static final int id_bS = 2131493013;
		@r
		public static final int id_bT = 2131493014;
		@r
		public static final int id_bU = 2131493015;
		@r
		public static final int id_bV = 2131493016;
		@r
		public static final int id_bW = 2131493017;
		@r
		public static final int id_bX = 2131493018;
		@r
		public static final int id_bY = 2131493019;
		@r
		public static final int id_bZ = 2131493020;
		@r
		public static final int id_ba = 2131492969;
		@r
		public static final int id_bb = 2131492970;
		@r
		public static final int id_bc = 2131492971;
		@r
		public static final int id_bd = 2131492972;
		@r
		public static final int id_be = 2131492973;
		@r
		public static final int id_bf = 2131492974;
		@r
		public static final int id_bg = 2131492975;
		@r
		public static final int id_bh = 2131492976;
		@r
		public static final int id_bi = 2131492977;
		@r
		public static final int id_bj = 2131492978;
		@r
		public static final int id_bk = 2131492979;
		@r
		public static final int id_bl = 2131492980;
		@r
		public static final int id_bm = 2131492981;
		@r
		public static final int id_bn = 2131492982;
		@r
		public static final int id_bo = 2131492983;
		@r
		public static final int id_bp = 2131492984;
		@r
		public static final int id_bq = 2131492985;
		@r
		public static final int id_br = 2131492986;
		@r
		public static final int id_bs = 2131492987;
		@r
		public static final int id_bt = 2131492988;
		@r
		public static final int id_bu = 2131492989;
		@r
		public static final int id_bv = 2131492990;
		@r
		public static final int id_bw = 2131492991;
		@r
		public static final int id_bx = 2131492992;
		@r
		public static final int id_by = 2131492993;
		@r
		public static final int id_bz = 2131492994;
		@r
		public static final int id_c = 2131492867;
		@r
		public static final int id_cA = 2131493047;
		@r
		public static final int id_cB = 2131493048;
		@r
		public static final int id_cC = 2131493049;
		@r
		public static final int id_cD = 2131493050;
		@r
		public static final int id_cE = 2131493051;
		@r
		public static final int id_cF = 2131493052;
		@r
		public static final int id_cG = 2131493053;
		@r
		public static final int id_cH = 2131493054;
		@r
		public static final int id_cI = 2131493055;
		@r
		public static final int id_cJ = 2131493056;
		@r
		public static final int id_cK = 2131493057;
		@r
		public static final int id_cL = 2131493058;
		@r
		public static final int id_cM = 2131493059;
		@r
		public static final int id_cN = 2131493060;
		@r
		public static final int id_cO = 2131493061;
		@r
		public static final int id_cP = 2131493062;
		@r
		public static final int id_cQ = 2131493063;
		@r
		public static final int id_cR = 2131493064;
		@r
		public static final int id_cS = 2131493065;
		@r
		public static final int id_cT = 2131493066;
		@r
		public static final int id_cU = 2131493067;
		@r
		public static final int id_cV = 2131493068;
		@r
		public static final int id_cW = 2131493069;
		@r
		public static final int id_cX = 2131493070;
		@r
		public static final int id_cY = 2131493071;
		@r
		public static final int id_cZ = 2131493072;
		@r
		public static final int id_ca = 2131493021;
		@r
		public static final int id_cb = 2131493022;
		@r
		public static final int id_cc = 2131493023;
		@r
		public static final int id_cd = 2131493024;
		@r
		public static final int id_ce = 2131493025;
		@r
		public static final int id_cf = 2131493026;
		@r
		public static final int id_cg = 2131493027;
		@r
		public static final int id_ch = 2131493028;
		@r
		public static final int id_ci = 2131493029;
		@r
		public static final int id_cj = 2131493030;
		@r
		public static final int id_ck = 2131493031;
		@r
		public static final int id_cl = 2131493032;
		@r
		public static final int id_cm = 2131493033;
		@r
		public static final int id_cn = 2131493034;
		@r
		public static final int id_co = 2131493035;
		@r
		public static final int id_cp = 2131493036;
		@r
		public static final int id_cq = 2131493037;
		@r
		public static final int id_cr = 2131493038;
		@r
		public static final int id_cs = 2131493039;
		@r
		public static final int id_ct = 2131493040;
		@r
		public static final int id_cu = 2131493041;
		@r
		public static final int id_cv = 2131493042;
		@r
		public static final int id_cw = 2131493043;
		@r
		public static final int id_cx = 2131493044;
		@r
		public static final int id_cy = 2131493045;
		@r
		public static final int id_cz = 2131493046;
		@r
		public static final int id_d = 2131492868;
		@r
		public static final int id_dA = 2131493099;
		@r
		public static final int id_dB = 2131493100;
		@r
		public static final int id_dC = 2131493101;
		@r
		public static final int id_dD = 2131493102;
		@r
		public static final int id_dE = 2131493103;
		@r
		public static final int id_dF = 2131493104;
		@r
		public static final int id_dG = 2131493105;
		@r
		public static final int id_dH = 2131493106;
		@r
		public static final int id_dI = 2131493107;
		@r
		public static final int id_dJ = 2131493108;
		@r
		public static final int id_dK = 2131493109;
		@r
		public static final int id_dL = 2131493110;
		@r
		public static final int id_dM = 2131493111;
		@r
		public static final int id_dN = 2131493112;
		@r
		public static final int id_dO = 2131493113;
		@r
		public static final int id_dP = 2131493114;
		@r
		public static final int id_dQ = 2131493115;
		@r
		public static final int id_dR = 2131493116;
		@r
		public static final int id_dS = 2131493117;
		@r
		public static final int id_dT = 2131493118;
		@r
		public static final int id_dU = 2131493119;
		@r
		public static final int id_dV = 2131493120;
		@r
		public static final int id_dW = 2131493121;
		@r
		public static final int id_dX = 2131493122;
		@r
		public static final int id_dY = 2131493123;
		@r
		public static final int id_dZ = 2131493124;
		@r
		public static final int id_da = 2131493073;
		@r
		public static final int id_db = 2131493074;
		@r
		public static final int id_dc = 2131493075;
		@r
		public static final int id_dd = 2131493076;
		@r
		public static final int id_de = 2131493077;
		@r
		public static final int id_df = 2131493078;
		@r
		public static final int id_dg = 2131493079;
		@r
		public static final int id_dh = 2131493080;
		@r
		public static final int id_di = 2131493081;
		@r
		public static final int id_dj = 2131493082;
		@r
		public static final int id_dk = 2131493083;
		@r
		public static final int id_dl = 2131493084;
		@r
		public static final int id_dm = 2131493085;
		@r
		public static final int id_dn = 2131493086;
		@r
		public static final int id_do = 2131493087;
		@r
		public static final int id_dp = 2131493088;
		@r
		public static final int id_dq = 2131493089;
		@r
		public static final int id_dr = 2131493090;
		@r
		public static final int id_ds = 2131493091;
		@r
		public static final int id_dt = 2131493092;
		@r
		public static final int id_du = 2131493093;
		@r
		public static final int id_dv = 2131493094;
		@r
		public static final int id_dw = 2131493095;
		@r
		public static final int id_dx = 2131493096;
		@r
		public static final int id_dy = 2131493097;
		@r
		public static final int id_dz = 2131493098;
		@r
		public static final int id_e = 2131492869;
		@r
		public static final int id_eA = 2131493151;
		@r
		public static final int id_eB = 2131493152;
		@r
		public static final int id_eC = 2131493153;
		@r
		public static final int id_eD = 2131493154;
		@r
		public static final int id_eE = 2131493155;
		@r
		public static final int id_eF = 2131493156;
		@r
		public static final int id_eG = 2131493157;
		@r
		public static final int id_eH = 2131493158;
		@r
		public static final int id_eI = 2131493159;
		@r
		public static final int id_eJ = 2131493160;
		@r
		public static final int id_eK = 2131493161;
		@r
		public static final int id_eL = 2131493162;
		@r
		public static final int id_eM = 2131493163;
		@r
		public static final int id_eN = 2131493164;
		@r
		public static final int id_eO = 2131493165;
		@r
		public static final int id_eP = 2131493166;
		@r
		public static final int id_eQ = 2131493167;
		@r
		public static final int id_eR = 2131493168;
		@r
		public static final int id_eS = 2131493169;
		@r
		public static final int id_eT = 2131493170;
		@r
		public static final int id_eU = 2131493171;
		@r
		public static final int id_eV = 2131493172;
		@r
		public static final int id_eW = 2131493173;
		@r
		public static final int id_eX = 2131493174;
		@r
		public static final int id_eY = 2131493175;
		@r
		public static final int id_eZ = 2131493176;
		@r
		public static final int id_ea = 2131493125;
		@r
		public static final int id_eb = 2131493126;
		@r
		public static final int id_ec = 2131493127;
		@r
		public static final int id_ed = 2131493128;
		@r
		public static final int id_ee = 2131493129;
		@r
		public static final int id_ef = 2131493130;
		@r
		public static final int id_eg = 2131493131;
		@r
		public static final int id_eh = 2131493132;
		@r
		public static final int id_ei = 2131493133;
		@r
		public static final int id_ej = 2131493134;
		@r
		public static final int id_ek = 2131493135;
		@r
		public static final int id_el = 2131493136;
		@r
		public static final int id_em = 2131493137;
		@r
		public static final int id_en = 2131493138;
		@r
		public static final int id_eo = 2131493139;
		@r
		public static final int id_ep = 2131493140;
		@r
		public static final int id_eq = 2131493141;
		@r
		public static final int id_er = 2131493142;
		@r
		public static final int id_es = 2131493143;
		@r
		public static final int id_et = 2131493144;
		@r
		public static final int id_eu = 2131493145;
		@r
		public static final int id_ev = 2131493146;
		@r
		public static final int id_ew = 2131493147;
		@r
		public static final int id_ex = 2131493148;
		@r
		public static final int id_ey = 2131493149;
		@r
		public static final int id_ez = 2131493150;
		@r
		public static final int id_f = 2131492870;
		@r
		public static final int id_fA = 2131493203;
		@r
		public static final int id_fB = 2131493204;
		@r
		public static final int id_fC = 2131493205;
		@r
		public static final int id_fD = 2131493206;
		@r
		public static final int id_fE = 2131493207;
		@r
		public static final int id_fF = 2131493208;
		@r
		public static final int id_fG = 2131493209;
		@r
		public static final int id_fH = 2131493210;
		@r
		public static final int id_fI = 2131493211;
		@r
		public static final int id_fJ = 2131493212;
		@r
		public static final int id_fK = 2131493213;
		@r
		public static final int id_fL = 2131493214;
		@r
		public static final int id_fM = 2131493215;
		@r
		public static final int id_fN = 2131493216;
		@r
		public static final int id_fO = 2131493217;
		@r
		public static final int id_fP = 2131493218;
		@r
		public static final int id_fQ = 2131493219;
		@r
		public static final int id_fR = 2131493220;
		@r
		public static final int id_fS = 2131493221;
		@r
		public static final int id_fT = 2131493222;
		@r
		public static final int id_fU = 2131493223;
		@r
		public static final int id_fV = 2131493224;
		@r
		public static final int id_fW = 2131493225;
		@r
		public static final int id_fX = 2131493226;
		@r
		public static final int id_fY = 2131493227;
		@r
		public static final int id_fZ = 2131493228;
		@r
		public static final int id_fa = 2131493177;
		@r
		public static final int id_fb = 2131493178;
		@r
		public static final int id_fc = 2131493179;
		@r
		public static final int id_fd = 2131493180;
		@r
		public static final int id_fe = 2131493181;
		@r
		public static final int id_ff = 2131493182;
		@r
		public static final int id_fg = 2131493183;
		@r
		public static final int id_fh = 2131493184;
		@r
		public static final int id_fi = 2131493185;
		@r
		public static final int id_fj = 2131493186;
		@r
		public static final int id_fk = 2131493187;
		@r
		public static final int id_fl = 2131493188;
		@r
		public static final int id_fm = 2131493189;
		@r
		public static final int id_fn = 2131493190;
		@r
		public static final int id_fo = 2131493191;
		@r
		public static final int id_fp = 2131493192;
		@r
		public static final int id_fq = 2131493193;
		@r
		public static final int id_fr = 2131493194;
		@r
		public static final int id_fs = 2131493195;
		@r
		public static final int id_ft = 2131493196;
		@r
		public static final int id_fu = 2131493197;
		@r
		public static final int id_fv = 2131493198;
		@r
		public static final int id_fw = 2131493199;
		@r
		public static final int id_fx = 2131493200;
		@r
		public static final int id_fy = 2131493201;
		@r
		public static final int id_fz = 2131493202;
		@r
		public static final int id_g = 2131492871;
		@r
		public static final int id_gA = 2131493255;
		@r
		public static final int id_gB = 2131493256;
		@r
		public static final int id_gC = 2131493257;
		@r
		public static final int id_gD = 2131493258;
		@r
		public static final int id_gE = 2131493259;
		@r
		public static final int id_gF = 2131493260;
		@r
		public static final int id_gG = 2131493261;
		@r
		public static final int id_gH = 2131493262;
		@r
		public static final int id_gI = 2131493263;
		@r
		public static final int id_gJ = 2131493264;
		@r
		public static final int id_gK = 2131493265;
		@r
		public static final int id_gL = 2131493266;
		@r
		public static final int id_gM = 2131493267;
		@r
		public static final int id_gN = 2131493268;
		@r
		public static final int id_gO = 2131493269;
		@r
		public static final int id_gP = 2131493270;
		@r
		public static final int id_gQ = 2131493271;
		@r
		public static final int id_gR = 2131493272;
		@r
		public static final int id_gS = 2131493273;
		@r
		public static final int id_gT = 2131493274;
		@r
		public static final int id_gU = 2131493275;
		@r
		public static final int id_gV = 2131493276;
		@r
		public static final int id_gW = 2131493277;
		@r
		public static final int id_ga = 2131493229;
		@r
		public static final int id_gb = 2131493230;
		@r
		public static final int id_gc = 2131493231;
		@r
		public static final int id_gd = 2131493232;
		@r
		public static final int id_ge = 2131493233;
		@r
		public static final int id_gf = 2131493234;
		@r
		public static final int id_gg = 2131493235;
		@r
		public static final int id_gh = 2131493236;
		@r
		public static final int id_gi = 2131493237;
		@r
		public static final int id_gj = 2131493238;
		@r
		public static final int id_gk = 2131493239;
		@r
		public static final int id_gl = 2131493240;
		@r
		public static final int id_gm = 2131493241;
		@r
		public static final int id_gn = 2131493242;
		@r
		public static final int id_go = 2131493243;
		@r
		public static final int id_gp = 2131493244;
		@r
		public static final int id_gq = 2131493245;
		@r
		public static final int id_gr = 2131493246;
		@r
		public static final int id_gs = 2131493247;
		@r
		public static final int id_gt = 2131493248;
		@r
		public static final int id_gu = 2131493249;
		@r
		public static final int id_gv = 2131493250;
		@r
		public static final int id_gw = 2131493251;
		@r
		public static final int id_gx = 2131493252;
		@r
		public static final int id_gy = 2131493253;
		@r
		public static final int id_gz = 2131493254;
		@r
		public static final int id_h = 2131492872;
		@r
		public static final int id_i = 2131492873;
		@r
		public static final int id_j = 2131492874;
		@r
		public static final int id_k = 2131492875;
		@r
		public static final int id_l = 2131492876;
		@r
		public static final int id_m = 2131492877;
		@r
		public static final int id_n = 2131492878;
		@r
		public static final int id_o = 2131492879;
		@r
		public static final int id_p = 2131492880;
		@r
		public static final int id_q = 2131492881;
		@r
		public static final int id_r = 2131492882;
		@r
		public static final int id_s = 2131492883;
		@r
		public static final int id_t = 2131492884;
		@r
		public static final int id_u = 2131492885;
		@r
		public static final int id_v = 2131492886;
		@r
		public static final int id_w = 2131492887;
		@r
		public static final int id_x = 2131492888;
		@r
		public static final int id_y = 2131492889;
		@r
		public static final int id_z = 2131492890;
	}

	public static final class drawable {
		@o
		public static final int drawable_A = 2131296283;
		@o
		public static final int drawable_B = 2131296284;
		@o
		public static final int drawable_C = 2131296285;
		@o
		public static final int drawable_D = 2131296286;
		@o
		public static final int drawable_E = 2131296287;
		@o
		public static final int drawable_F = 2131296288;
		@o
		public static final int drawable_G = 2131296289;
		@o
		public static final int drawable_H = 2131296290;
		@o
		public static final int drawable_I = 2131296291;
		@o
		public static final int drawable_J = 2131296292;
		@o
		public static final int drawable_K = 2131296293;
		@o
		public static final int drawable_L = 2131296294;
		@o
		public static final int drawable_M = 2131296295;
		@o
		public static final int drawable_N = 2131296296;
		@o
		public static final int drawable_O = 2131296297;
		@o
		public static final int drawable_P = 2131296298;
		@o
		public static final int drawable_Q = 2131296299;
		@o
		public static final int drawable_R = 2131296300;
		@o
		public static final int drawable_S = 2131296301;
		@o
		public static final int drawable_T = 2131296302;
		@o
		public static final int drawable_U = 2131296303;
		@o
		public static final int drawable_V = 2131296304;
		@o
		public static final int drawable_W = 2131296305;
		@o
		public static final int drawable_X = 2131296306;
		@o
		public static final int drawable_Y = 2131296307;
		@o
		public static final int drawable_Z = 2131296308;
		@o
		public static final int drawable_a = 2131296257;
		@o
		public static final int drawable_aA = 2131296335;
		@o
		public static final int drawable_aB = 2131296336;
		@o
		public static final int drawable_aC = 2131296337;
		@o
		public static final int drawable_aD = 2131296338;
		@o
		public static final int drawable_aE = 2131296339;
		@o
		public static final int drawable_aF = 2131296340;
		@o
		public static final int drawable_aG = 2131296341;
		@o
		public static final int drawable_aH = 2131296342;
		@o
		public static final int drawable_aI = 2131296343;
		@o
		public static final int drawable_aJ = 2131296344;
		@o
		public static final int drawable_aK = 2131296345;
		@o
		public static final int drawable_aL = 2131296346;
		@o
		public static final int drawable_aM = 2131296347;
		@o
		public static final int drawable_aN = 2131296348;
		@o
		public static final int drawable_aO = 2131296349;
		@o
		public static final int drawable_aP = 2131296350;
		@o
		public static final int drawable_aQ = 2131296351;
		@o
		public static final int drawable_aR = 2131296352;
		@o
		public static final int drawable_aS = 2131296353;
		@o
		public static final int drawable_aT = 2131296354;
		@o
		public static final int drawable_aU = 2131296355;
		@o
		public static final int drawable_aV = 2131296356;
		@o
		public static final int drawable_aW = 2131296357;
		@o
		public static final int drawable_aX = 2131296358;
		@o
		public static final int drawable_aY = 2131296359;
		@o
		public static final int drawable_aZ = 2131296360;
		@o
		public static final int drawable_aa = 2131296309;
		@o
		public static final int drawable_ab = 2131296310;
		@o
		public static final int drawable_ac = 2131296311;
		@o
		public static final int drawable_ad = 2131296312;
		@o
		public static final int drawable_ae = 2131296313;
		@o
		public static final int drawable_af = 2131296314;
		@o
		public static final int drawable_ag = 2131296315;
		@o
		public static final int drawable_ah = 2131296316;
		@o
		public static final int drawable_ai = 2131296317;
		@o
		public static final int drawable_aj = 2131296318;
		@o
		public static final int drawable_ak = 2131296319;
		@o
		public static final int drawable_al = 2131296320;
		@o
		public static final int drawable_am = 2131296321;
		@o
		public static final int drawable_an = 2131296322;
		@o
		public static final int drawable_ao = 2131296323;
		@o
		public static final int drawable_ap = 2131296324;
		@o
		public static final int drawable_aq = 2131296325;
		@o
		public static final int drawable_ar = 2131296326;
		@o
		public static final int drawable_as = 2131296327;
		@o
		public static final int drawable_at = 2131296328;
		@o
		public static final int drawable_au = 2131296329;
		@o
		public static final int drawable_av = 2131296330;
		@o
		public static final int drawable_aw = 2131296331;
		@o
		public static final int drawable_ax = 2131296332;
		@o
		public static final int drawable_ay = 2131296333;
		@o
		public static final int drawable_az = 2131296334;
		@o
		public static final int drawable_b = 2131296258;
		@o
		public static final int drawable_bA = 2131296387;
		@o
		public static final int drawable_bB = 2131296388;
		@o
		public static final int drawable_bC = 2131296389;
		@o
		public static final int drawable_bD = 2131296390;
		@o
		public static final int drawable_bE = 2131296391;
		@o
		public static final int drawable_bF = 2131296392;
		@o
		public static final int drawable_bG = 2131296393;
		@o
		public static final int drawable_bH = 2131296394;
		@o
		public static final int drawable_bI = 2131296395;
		@o
		public static final int drawable_bJ = 2131296396;
		@o
		public static final int drawable_bK = 2131296397;
		@o
		public static final int drawable_bL = 2131296398;
		@o
		public static final int drawable_bM = 2131296399;
		@o
		public static final int drawable_bN = 2131296400;
		@o
		public static final int drawable_bO = 2131296401;
		@o
		public static final int drawable_bP = 2131296402;
		@o
		public static final int drawable_bQ = 2131296403;
		@o
		public static final int drawable_bR = 2131296404;
		@o
		public static final int drawable_bS = 2131296405;
		@o
		public static final int drawable_bT = 2131296406;
		@o
		public static final int drawable_bU = 2131296407;
		@o
		public static final int drawable_bV = 2131296408;
		@o
		public static final int drawable_bW = 2131296409;
		@o
		public static final int drawable_bX = 2131296410;
		@o
		public static final int drawable_bY = 2131296411;
		@o
		public static final int drawable_bZ = 2131296412;
		@o
		public static final int drawable_ba = 2131296361;
		@o
		public static final int drawable_bb = 2131296362;
		@o
		public static final int drawable_bc = 2131296363;
		@o
		public static final int drawable_bd = 2131296364;
		@o
		public static final int drawable_be = 2131296365;
		@o
		public static final int drawable_bf = 2131296366;
		@o
		public static final int drawable_bg = 2131296367;
		@o
		public static final int drawable_bh = 2131296368;
		@o
		public static final int drawable_bi = 2131296369;
		@o
		public static final int drawable_bj = 2131296370;
		@o
		public static final int drawable_bk = 2131296371;
		@o
		public static final int drawable_bl = 2131296372;
		@o
		public static final int drawable_bm = 2131296373;
		@o
		public static final int drawable_bn = 2131296374;
		@o
		public static final int drawable_bo = 2131296375;
		@o
		public static final int drawable_bp = 2131296376;
		@o
		public static final int drawable_bq = 2131296377;
		@o
		public static final int drawable_br = 2131296378;
		@o
		public static final int drawable_bs = 2131296379;
		@o
		public static final int drawable_bt = 2131296380;
		@o
		public static final int drawable_bu = 2131296381;
		@o
		public static final int drawable_bv = 2131296382;
		@o
		public static final int drawable_bw = 2131296383;
		@o
		public static final int drawable_bx = 2131296384;
		@o
		public static final int drawable_by = 2131296385;
		@o
		public static final int drawable_bz = 2131296386;
		@o
		public static final int drawable_c = 2131296259;
		@o
		public static final int drawable_cA = 2131296439;
		@o
		public static final int drawable_cB = 2131296440;
		@o
		public static final int drawable_cC = 2131296441;
		@o
		public static final int drawable_cD = 2131296442;
		@o
		public static final int drawable_cE = 2131296443;
		@o
		public static final int drawable_cF = 2131296444;
		@o
		public static final int drawable_cG = 2131296445;
		@o
		public static final int drawable_cH = 2131296446;
		@o
		public static final int drawable_cI = 2131296447;
		@o
		public static final int drawable_cJ = 2131296448;
		@o
		public static final int drawable_cK = 2131296449;
		@o
		public static final int drawable_cL = 2131296450;
		@o
		public static final int drawable_cM = 2131296451;
		@o
		public static final int drawable_cN = 2131296452;
		@o
		public static final int drawable_cO = 2131296453;
		@o
		public static final int drawable_cP = 2131296454;
		@o
		public static final int drawable_cQ = 2131296455;
		@o
		public static final int drawable_cR = 2131296456;
		@o
		public static final int drawable_cS = 2131296457;
		@o
		public static final int drawable_cT = 2131296458;
		@o
		public static final int drawable_cU = 2131296459;
		@o
		public static final int drawable_cV = 2131296460;
		@o
		public static final int drawable_cW = 2131296461;
		@o
		public static final int drawable_cX = 2131296462;
		@o
		public static final int drawable_cY = 2131296463;
		@o
		public static final int drawable_cZ = 2131296464;
		@o
		public static final int drawable_ca = 2131296413;
		@o
		public static final int drawable_cb = 2131296414;
		@o
		public static final int drawable_cc = 2131296415;
		@o
		public static final int drawable_cd = 2131296416;
		@o
		public static final int drawable_ce = 2131296417;
		@o
		public static final int drawable_cf = 2131296418;
		@o
		public static final int drawable_cg = 2131296419;
		@o
		public static final int drawable_ch = 2131296420;
		@o
		public static final int drawable_ci = 2131296421;
		@o
		public static final int drawable_cj = 2131296422;
		@o
		public static final int drawable_ck = 2131296423;
		@o
		public static final int drawable_cl = 2131296424;
		@o
		public static final int drawable_cm = 2131296425;
		@o
		public static final int drawable_cn = 2131296426;
		@o
		public static final int drawable_co = 2131296427;
		@o
		public static final int drawable_cp = 2131296428;
		@o
		public static final int drawable_cq = 2131296429;
		@o
		public static final int drawable_cr = 2131296430;
		@o
		public static final int drawable_cs = 2131296431;
		@o
		public static final int drawable_ct = 2131296432;
		@o
		public static final int drawable_cu = 2131296433;
		@o
		public static final int drawable_cv = 2131296434;
		@o
		public static final int drawable_cw = 2131296435;
		@o
		public static final int drawable_cx = 2131296436;
		@o
		public static final int drawable_cy = 2131296437;
		@o
		public static final int drawable_cz = 2131296438;
		@o
		public static final int drawable_d = 2131296260;
		@o
		public static final int drawable_e = 2131296261;
		@o
		public static final int drawable_f = 2131296262;
		@o
		public static final int drawable_g = 2131296263;
		@o
		public static final int drawable_h = 2131296264;
		@o
		public static final int drawable_i = 2131296265;
		@o
		public static final int drawable_j = 2131296266;
		@o
		public static final int drawable_k = 2131296267;
		@o
		public static final int drawable_l = 2131296268;
		@o
		public static final int drawable_m = 2131296269;
		@o
		public static final int drawable_n = 2131296270;
		@o
		public static final int drawable_o = 2131296271;
		@o
		public static final int drawable_p = 2131296272;
		@o
		public static final int drawable_q = 2131296273;
		@o
		public static final int drawable_r = 2131296274;
		@o
		public static final int drawable_s = 2131296275;
		@o
		public static final int drawable_t = 2131296276;
		@o
		public static final int drawable_u = 2131296277;
		@o
		public static final int drawable_v = 2131296278;
		@o
		public static final int drawable_w = 2131296279;
		@o
		public static final int drawable_x = 2131296280;
		@o
		public static final int drawable_y = 2131296281;
		@o
		public static final int drawable_z = 2131296282;
	}

	public static final class integer {
		@u
		public static final int integer_a = 2131558401;
		@u
		public static final int integer_b = 2131558402;
		@u
		public static final int integer_c = 2131558403;
		@u
		public static final int integer_d = 2131558404;
		@u
		public static final int integer_e = 2131558405;
		@u
		public static final int integer_f = 2131558406;
		@u
		public static final int integer_g = 2131558407;
	}

}
