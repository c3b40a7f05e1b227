/*
 * Wraps the CorpBasic business card obtained for a company, held in a public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.CorpBasic;

//获取企业免费名片传递的名片实体类
public class EventProfile {

    public CorpBasic corpBasic;

    public EventProfile(CorpBasic corpBasic) {
        this.corpBasic = corpBasic;
    }
}
