package com.rendavan.ygdjActivity;

import com.billing.stub.BillingService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow of the billing stand-in (registered in robolectric.properties): it answers unpaid, as
 * the stand-in does, until a test sets paid.
 */
@Implements(BillingService.class)
public class ShadowBillingService {
    static boolean paid;

    @Implementation
    protected static boolean isPaid(String loginname) {
        return paid;
    }
}
