/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.dranevel.entity.api.args;

public class ASalesNoteCorpShopLink {
}
