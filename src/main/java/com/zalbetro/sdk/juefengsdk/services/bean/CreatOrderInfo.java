/*
 * An empty type that only serves as the argument of SDKEventListener.onCreatedOrder.
 */
package com.zalbetro.sdk.juefengsdk.services.bean;

public class CreatOrderInfo {
}
