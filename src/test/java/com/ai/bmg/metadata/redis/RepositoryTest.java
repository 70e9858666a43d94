/*
 * Checks the repositories against a live Redis server by reading raw keys back through the
 * template that RedisTemplateHelper returns. Tokens sit under their own string key with an expiry.
 * Scenario lists are stored as JSON text in the BMG-TENANT-SCENARIO hash, under the field
 * tenant#scenario. JUnit builds a new instance for each test, so each test gets a fresh context,
 * and cleanUp closes it.
 */
package com.ai.bmg.metadata.redis;

import static org.junit.Assert.*;

import com.ai.bmg.metadata.redis.repository.AppTokenRepository;
import com.ai.bmg.metadata.redis.repository.TenantScenarioRepository;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;

public class RepositoryTest {
    private final AnnotationConfigApplicationContext context =
            new AnnotationConfigApplicationContext("com.ai.bmg.metadata.redis.repository");
    private final TenantScenarioRepository scenarios = context.getBean(TenantScenarioRepository.class);
    private final RedisTemplate redis = RedisTemplateHelper.getRedisTemplate();

    @After
    public void cleanUp() {
        redis.delete("test-token");
        // Both fields are deleted every time, even though most tests write only TT#S1.
        redis.opsForHash().delete("BMG-TENANT-SCENARIO", "TT#S1", "TT#S2");
        context.close();
    }

    @Test
    public void tokenIsKeptUnderItsOwnKeyAndExpires() {
        AppTokenRepository tokens = context.getBean(AppTokenRepository.class);
        tokens.saveAppTokenInfo("test-token", "T0", 60);
        // Saving again must overwrite both the value and the expiry.
        tokens.saveAppTokenInfo("test-token", "T1", 100);
        assertEquals("T1", redis.opsForValue().get("test-token"));
        long ttl = redis.getExpire("test-token");
        // A TTL above 60 proves the expiry was reset to 100 and not kept at 60. It can fall below
        // 100 as seconds pass.
        assertTrue(ttl > 60 && ttl <= 100);
    }

    @Test
    public void savedListIsStoredAsJsonAndReplaced() {
        scenarios.saveTenantScenarioInfo("TT", "S1", Arrays.asList("A1", "A2"));
        assertEquals("[\"A1\",\"A2\"]", redis.opsForHash().get("BMG-TENANT-SCENARIO", "TT#S1"));
        // The new list replaces the old one whole instead of merging with it, so A1 is gone
        // afterwards.
        scenarios.saveTenantScenarioInfo("TT", "S1", Arrays.asList("A3"));
        assertFalse(scenarios.has("TT", "S1", "A1"));
        assertTrue(scenarios.has("TT", "S1", "A3"));
    }

    @Test
    public void removeDropsTheField() {
        scenarios.saveTenantScenarioInfo("TT", "S1", Arrays.asList("A1"));
        scenarios.removeTenantScenarioInfo("TT", "S1");
        assertFalse(redis.opsForHash().hasKey("BMG-TENANT-SCENARIO", "TT#S1"));
        assertFalse(scenarios.has("TT", "S1", "A1"));
    }

    @Test
    public void hasMatchesExactlyAndFalseOnMissingOrEmpty() {
        scenarios.saveTenantScenarioInfo("TT", "S1", Arrays.asList("A1", "A2"));
        assertTrue(scenarios.has("TT", "S1", "A2"));
        assertFalse(scenarios.has("TT", "S1", "a2"));
        // No field exists for TT#S2 yet, so has must return false.
        assertFalse(scenarios.has("TT", "S2", "A1"));
        // Writes an empty value straight into the hash to check that has returns false on it.
        redis.opsForHash().put("BMG-TENANT-SCENARIO", "TT#S2", "");
        assertFalse(scenarios.has("TT", "S2", "A1"));
    }
}
