// Stand-in for Catnip's LerpedFloat: a value that chases a target each tick, read between ticks.
package net.createmod.catnip.animation;

public class LerpedFloat {
    private float previousValue;
    private float value;
    private float chaseTarget;
    private float chaseSpeed;
    private Chaser chaser = Chaser.LINEAR;

    public static LerpedFloat linear() {
        return new LerpedFloat();
    }

    public LerpedFloat startWithValue(double value) {
        this.previousValue = (float) value;
        this.value = (float) value;
        return this;
    }

    public LerpedFloat chase(double target, double speed, Chaser chaser) {
        this.chaseTarget = (float) target;
        this.chaseSpeed = (float) speed;
        this.chaser = chaser;
        return this;
    }

    public void tickChaser() {
        previousValue = value;
        value = chaser.chase(value, chaseSpeed, chaseTarget);
    }

    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }

    @FunctionalInterface
    public interface Chaser {
        /** Moves by at most speed toward the target, and stops on it. */
        Chaser LINEAR = (current, speed, target) -> current + Math.max(-speed, Math.min(speed, target - current));

        float chase(float current, float speed, float target);
    }
}
