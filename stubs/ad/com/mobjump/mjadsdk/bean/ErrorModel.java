package com.mobjump.mjadsdk.bean;

/**
 * Stand-in for the ad SDK's load error.
 */
public class ErrorModel {
}
