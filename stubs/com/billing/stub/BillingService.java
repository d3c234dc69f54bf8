/*
 * Stand-in for the payment service that sells the advanced background report (高级认证信息).
 * No payment can be made here, so every question is answered "not paid".
 */
package com.billing.stub;

public class BillingService {

    /**
     * Whether the employer with this login name has paid for the report.
     */
    public static boolean isPaid(String loginname) {
        return false;
    }
}
