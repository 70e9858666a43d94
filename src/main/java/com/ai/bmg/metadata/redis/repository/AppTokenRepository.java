/*
 * Stores app tokens in Redis through the shared template from RedisTemplateHelper, mapping each
 * token to its tenant code.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository("AppTokenRepository")
public class AppTokenRepository{
    private static final Log log  = LogFactory.getLog(AppTokenRepository.class);
    private HashOperations hashOperations;
    private String keyName = "BMG-BCOF-TOKEN";
    private RedisTemplate redisTemplate = RedisTemplateHelper.getRedisTemplate();

    public AppTokenRepository(){
        this.hashOperations = redisTemplate.opsForHash();
    }


    /**
     * Writes a plain string entry keyed by the token itself, with the tenant code as its value,
     * that expires after liveTime seconds. Saving the same token again overwrites the tenant and
     * restarts the expiry.
     */
    public void saveAppTokenInfo(String token,String tenantCode, long liveTime) {
        redisTemplate.opsForValue().set(token, tenantCode, liveTime, TimeUnit.SECONDS);
    }

}
