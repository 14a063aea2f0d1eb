/*
 * Models a deposit response for Gson: the outer class adds the "data" object to whatever
 * BaseResponse maps, and nested classes mirror the nested JSON objects under customer_details,
 * order_meta, payments, refunds and settlements. Each property is bound by its @SerializedName
 * key, so Kotlin names can be renamed freely while the string keys must match the JSON exactly.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse

/**
 * data is nullable, so a body without a "data" key or with a null one still parses, and callers
 * must check it before reading any order field.
 */
data class ResDepositAmount(
    @SerializedName("data")
    val `data`: Data?
) : BaseResponse() {


    /**
     * Amount and currency appear under two keys each (nOrderAmount and order_amount,
     * order_currency and sOrderCurrency); they are mapped independently and nothing here relates
     * them. orderId and paymentSessionId are the only non-null-typed properties.
     */
    data class Data(
        @SerializedName("cf_order_id")
        val cfOrderId: Int?,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("customer_details")
        val customerDetails: CustomerDetails?,
        @SerializedName("entity")
        val entity: String?,
        @SerializedName("iOrderId")
        val iOrderId: String?,
        @SerializedName("nOrderAmount")
        val nOrderAmount: Double?,
        @SerializedName("order_amount")
        val orderAmount: Double?,
        @SerializedName("order_currency")
        val orderCurrency: String?,
        @SerializedName("order_expiry_time")
        val orderExpiryTime: String?,
        @SerializedName("order_id")
        val orderId: String,
        @SerializedName("order_meta")
        val orderMeta: OrderMeta?,
        @SerializedName("order_note")
        val orderNote: Any?,
        @SerializedName("order_splits")
        val orderSplits: List<Any?>?,
        @SerializedName("order_status")
        val orderStatus: String?,
        @SerializedName("order_tags")
        val orderTags: Any?,
        @SerializedName("payment_session_id")
        val paymentSessionId: String,
        @SerializedName("payments")
        val payments: Payments?,
        @SerializedName("refunds")
        val refunds: Refunds?,
        @SerializedName("sCustEmail")
        val sCustEmail: String?,
        @SerializedName("sCustId")
        val sCustId: String?,
        @SerializedName("sCustName")
        val sCustName: String?,
        @SerializedName("sCustPhone")
        val sCustPhone: String?,
        @SerializedName("sNotifyUrl")
        val sNotifyUrl: String?,
        @SerializedName("sOrderCurrency")
        val sOrderCurrency: String?,
        @SerializedName("sReturnUrl")
        val sReturnUrl: String?,
        @SerializedName("settlements")
        val settlements: Settlements?,
        @SerializedName("terminal_data")
        val terminalData: Any?
    ) {


        // customerName is Any? unlike its siblings, so Gson fills it with a String, Double,
        // Boolean, map or list depending on the JSON, and readers must type-check it.
        data class CustomerDetails(
            @SerializedName("customer_email")
            val customerEmail: String?,
            @SerializedName("customer_id")
            val customerId: String?,
            @SerializedName("customer_name")
            val customerName: Any?,
            @SerializedName("customer_phone")
            val customerPhone: String?
        )

        // notify_url and return_url here are mapped separately from sNotifyUrl and sReturnUrl on
        // Data.
        data class OrderMeta(
            @SerializedName("notify_url")
            val notifyUrl: String?,
            @SerializedName("payment_methods")
            val paymentMethods: Any?,
            @SerializedName("return_url")
            val returnUrl: String?
        )

        // Payments, Refunds and Settlements share this one-field shape, but as distinct types one
        // cannot be passed where another is expected.
        data class Payments(
            @SerializedName("url")
            val url: String?
        )

        data class Refunds(
            @SerializedName("url")
            val url: String?
        )

        data class Settlements(
            @SerializedName("url")
            val url: String?
        )
    }
}
