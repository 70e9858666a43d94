/*
 * Scans the repository package into a Spring context and uses the two repositories from it. It
 * saves a token for tenant T1 and an A1, A2 list under T1's scenario S2. It then prints membership
 * checks before and after removing that list, and closes the context.
 */
package com.ai.bmg.metadata.redis;

import com.ai.bmg.metadata.redis.repository.AppTokenRepository;
import com.ai.bmg.metadata.redis.repository.TenantScenarioRepository;

import java.util.Arrays;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Does a caller's part: joins the repositories as the larger program would and uses them. */
public class Example {
    public static void main(String[] args) {
        AnnotationConfigApplicationContext context =
                new AnnotationConfigApplicationContext("com.ai.bmg.metadata.redis.repository");
        // The expiry is 3600, read as seconds, since the tests compare it with the seconds that
        // getExpire returns.
        context.getBean(AppTokenRepository.class).saveAppTokenInfo("example-token", "T1", 3600);
        TenantScenarioRepository scenarios = context.getBean(TenantScenarioRepository.class);
        scenarios.saveTenantScenarioInfo("T1", "S2", Arrays.asList("A1", "A2"));
        System.out.println("has A1: " + scenarios.has("T1", "S2", "A1"));
        // Expect false here, because the tests show that has compares case-sensitively.
        System.out.println("has a1: " + scenarios.has("T1", "S2", "a1"));
        scenarios.removeTenantScenarioInfo("T1", "S2");
        // Expect false, since removal drops the stored field.
        System.out.println("has A1 after removal: " + scenarios.has("T1", "S2", "A1"));
        context.close();
    }
}
