/*
 * Builds a Jedis-backed StringRedisTemplate lazily on the first call and returns that same
 * instance on every later call. The host and port default to localhost and 6379 when the system
 * properties are unset.
 */
package com.ai.bmg.metadata.redis;

import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

/** The one template the repositories share, on the server named by redis.host and redis.port. */
public class RedisTemplateHelper {
    private static RedisTemplate redisTemplate;

    /**
     * The method is synchronized so that two first callers cannot each build a factory. The
     * properties are read only on that first call.
     */
    public static synchronized RedisTemplate getRedisTemplate() {
        if (redisTemplate == null) {
            JedisConnectionFactory factory = new JedisConnectionFactory(new RedisStandaloneConfiguration(
                    System.getProperty("redis.host", "localhost"), Integer.getInteger("redis.port", 6379)));
            // The factory is built outside a Spring container, so this call must be made before it
            // is used.
            factory.afterPropertiesSet();
            redisTemplate = new StringRedisTemplate(factory);
        }
        return redisTemplate;
    }
}
