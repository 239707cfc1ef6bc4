package com.norvavel.pay.apis.cmds;

/**
 * Part of the stand-in for the SMS pay SDK's entry: the welcome a signed-in user gets. The stand-in
 * signs no one in, so none is made.
 */
public class GetWelcome {
}
