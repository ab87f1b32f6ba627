/*
 * Adds no fields of its own to the inherited token fields.
 */
package com.dallelin.shepaiiot.APIModel.Help;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class HelpDetailBody extends TokenInfo {
}
