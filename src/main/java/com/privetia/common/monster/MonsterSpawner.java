/*
 * The constructor turns a rate per second into a millisecond delay and stores the count in
 * remaining, which only the worker thread started by startFiring reads and decrements. Each round
 * asks the provider for a target and queues the attach of a new object onto the update thread. It
 * waits 50 ms, calls attackDefault on the target, counts the hit, queues the removal, then sleeps
 * for the delay.
 */
package com.privetia.common.monster;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.Point2;

/**
 * A sprite that, once started, takes targets from the provider and hits each one from its own
 * position, until it has made count hits.
 */
public class MonsterSpawner extends org.andengine.c.g.a_2
{
    /**
     * Called from the worker thread, not the update thread; returning null means no target yet,
     * and the worker retries after 100 ms without using up a hit.
     */
    public interface MonsterProvider
    {
        public Monster nextMonster(MonsterSpawner spawner);
    }

    private SceneManager sceneManager;
    private int monsterType;
    private Monster.Element element;
    private int remaining;
    private int delayMillis;
    private boolean started;
    private MonsterProvider provider;
    private GameScene spawnTarget;

    public MonsterSpawner(int monsterType,
                          Monster.Element element,
                          int count,
                          float spawnRatePerSecond,
                          org.andengine.opengl.c.d.c textureRegion,
                          SceneManager sceneManager,
                          GameScene gameScene,
                          MonsterProvider provider)
    {
        super(0.f, 0.f, sceneManager.scaleDimension(textureRegion.b()), sceneManager.scaleDimension(textureRegion.c()), textureRegion, sceneManager.getVertexBufferObjectManager());

        this.monsterType = monsterType;
        this.element = element;
        // A count of zero or less means the worker loop never runs.
        remaining = count;

        // 2 per second gives 1/2 × 1000 = 500 ms and 0.5 gives 2000 ms; a rate of 0 makes the
        // quotient infinite, which the int cast turns into Integer.MAX_VALUE.
        delayMillis = (int)((1.f / spawnRatePerSecond) * 1000.f);
        this.sceneManager = sceneManager;
        spawnTarget = gameScene;
        this.provider = provider;

        started = false;
    }

    public Monster.Element getElement()
    {
        return element;
    }

    @Override
    public void b(float x, float y)
    {
        super.b(x, y);
    }

    public void moveTo(final Point2 node)
    {
        b(node.x, node.y);
    }

    public void startFiring()
    {
        // started is never reset, so later calls do nothing and a spawner makes one run only.
        if(!started)
        {
            started = true;

            final MonsterSpawner that = this;

            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while(remaining > 0)
                    {
                        Monster target = provider.nextMonster(that);

                        if(target == null) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // Nop
                            }
                            continue;
                        }

                        // Built from this spawner's and the target's x_() and B_() values as read
                        // at this moment, so later movement of the target is not followed.
                        final org.andengine.c.d.a_2 sprite = new org.andengine.c.d.a_2(
                                x_(),
                                B_(),
                                target.x_(),
                                target.B_(),
                                sceneManager.getVertexBufferObjectManager());

                        sceneManager.runOnUpdateThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                spawnTarget.a(sprite);
                            }
                        });

                        try {
                            // The attack lands 50 ms after the attach is queued, not after it has
                            // run.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {

                        }

                        // Damage the monster...
                        target.attackDefault();
                        // Counted only after a non-null target was attacked, so count is the
                        // number of hits, not of provider calls.
                        remaining--;

                        // Remove the sprite
                        sceneManager.runOnUpdateThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Attaching and detaching are queued to the update thread, not
                                // done on this worker thread.
                                sprite.S();
                            }
                        });

                        try {
                            // Interrupts are swallowed in every sleep, so interrupting this thread
                            // does not stop it; only remaining reaching zero ends the loop.
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            // Nop
                        }
                    }
                }
            }).start();
        }
    }
}
