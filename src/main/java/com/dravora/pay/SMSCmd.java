/*
 * Wraps an SMS protocol JSON object and its order. It takes the operator and business name from
 * the text of the "tips" field and builds a default notice message from them. Construction throws
 * JSONException when "tips" is missing.
 */
package com.dravora.pay;

import com.dravora.pay.tool.sms.SmsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSCmd {
    public String getOperator() {
        return operator;
    }

    public String getBuzName() {
        return buzName;
    }

    public String getDefaultMsg() {
        return defaultMsg;
    }

    final JSONObject protocol;
    private final String operator;
    private final String buzName;
    private final String defaultMsg;
    private final Order order;

    public Order getOrder() {
        return order;
    }

    public SMSCmd(JSONObject protocol, Order order) throws JSONException {
        this.protocol = protocol;
        this.order = order;
        String tips = protocol.getString("tips");
        // SmsUtils.substringBetween cuts both values out of the tips text between the given
        // markers, and both go straight into defaultMsg.
        String operator = SmsUtils.substringBetween(tips,"由", "合作业务");
        String buzName = SmsUtils.substringBetween(tips,"业务名称：", "\r\n");
        String defaultMsg = "费用将由示例娱乐与" + operator + "合作提供的" + buzName + "业务代收您将收到相关短信提醒请注意查收";
        this.operator = operator;
        this.buzName = buzName;
        this.defaultMsg = defaultMsg;
    }
}
