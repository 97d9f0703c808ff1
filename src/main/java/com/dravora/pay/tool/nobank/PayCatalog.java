package com.dravora.pay.tool.nobank;

/**
 * The cards NoBankActivity offers; a card's code goes out as pd_frpid.
 */
interface PayCatalog {
	/** The operators in CardTypeClickListener's order. */
	String[] portNames = { "移动", "联通", "电信" };
	String[] portCodes = { "SZX", "UNICOM", "TELECOM" };

	String[] cardNames = { "骏网一卡通", "盛大卡", "征途卡", "Q币卡", "网易卡", "完美卡" };
	String[] cardCodes = { "JUNNET", "SNDACARD", "ZHENGTU", "QQCARD", "NETEASE", "WANMEI" };
}
