/*
 * Keeps the allowed ability codes for each tenant and scenario pair in a single Redis hash. Each
 * pair becomes one hash field, and its list is stored as a JSON array string. The has method reads
 * that string back and parses it to test whether a code is in the list.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.metadata.redis.RedisTemplateHelper;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository("TenantScenarioRepository")
public class TenantScenarioRepository{
    private RedisTemplate redisTemplate = RedisTemplateHelper.getRedisTemplate();
    private HashOperations hashOperations;
    private String keyName = "BMG-TENANT-SCENARIO";

    public TenantScenarioRepository() {
        this.hashOperations = redisTemplate.opsForHash();
    }

    /**
     * Joins the two codes with '#' to form the hash field, so tenant "T1" and scenario "S2" give
     * "T1#S2".
     */
    private String mixKey(String tenantCode, String scenarioCode){
        return tenantCode + "#" + scenarioCode;
    }

    /**
     * Replaces any list already stored for the pair. An empty list is stored as "[]".
     */
    public void saveTenantScenarioInfo(String tenantCode, String scenarioCode, List<String> abilityCodeList) {
        String inKey = mixKey(tenantCode, scenarioCode);
        hashOperations.put(keyName, inKey, JSON.toJSONString(abilityCodeList));
    }

    public void removeTenantScenarioInfo(String tenantCode, String scenarioCode) {
        String inKey = mixKey(tenantCode, scenarioCode);
        hashOperations.delete(keyName,inKey);
    }

    public Boolean has(String tenantCode, String scenarioCode, String abilityCode){
        String inKey = mixKey(tenantCode, scenarioCode);
        // A missing field, an empty stored string or a null parse result each give false.
        if(!hashOperations.hasKey(keyName, inKey)) return false;
        String result = (String)hashOperations.get(keyName, inKey);
        if(StringUtils.isEmpty(result)) return false;
        List<String> abilityCodeList =  JSON.parseArray(result, String.class);
        if(abilityCodeList == null) return false;
        // Checks each element with an exact, case-sensitive match. For example, a stored ["A","B"]
        // with abilityCode "B" returns true.
        for(String _abilityCode: abilityCodeList){
            if(_abilityCode.equals(abilityCode)){
                return true;
            }
        }
        return false;
    }
}
