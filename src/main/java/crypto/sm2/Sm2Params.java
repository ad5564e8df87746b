/*
 * Static SM2 curve constants built on Bouncy Castle's SM2P256V1Curve: the field prime,
 * coefficients, order and cofactor are read from the curve, the generator is built from explicit
 * coordinates, and all are combined into the ECDomainParameters that Sm2Keys uses.
 */
package crypto.sm2;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Curve;

/**
 * 椭圆曲线参数
 */
public class Sm2Params {

    /**
     * Must stay first: static fields are initialised in textual order, each field below reads
     * curve, and domainParams, last, needs generatorPoint, order and cofactor already set.
     */
    public static final SM2P256V1Curve curve = new SM2P256V1Curve();

    /**
     * 定义有限域上的阶数
     */
    public static final BigInteger prime = curve.getQ();
    /**
     * @brief   定义曲线的系数a
     */
    public static final BigInteger curveA = curve.getA().toBigInteger();
    /**
     * @brief   定义曲线的系数b
     */
    public static final BigInteger curveB = curve.getB().toBigInteger();
    /**
     * @brief   定义椭圆曲线基点的阶
     */
    public static final BigInteger order = curve.getOrder();
    /**
     * @brief   定义椭圆曲线的辅助因子
     */
    public static final BigInteger cofactor = curve.getCofactor();

    /**
     * @brief   定义发生器G，X坐标
     */
    public static final BigInteger generatorX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);
    /**
     * @brief   定义发生器G，Y坐标
     */
    public static final BigInteger generatorY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);
    /**
     * @brief   定义发生器G
     */
    public static final ECPoint generatorPoint = curve.createPoint(generatorX, generatorY);

    /**
     * 构造出椭圆曲线有限域的参数
     * 注：G值：32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7 BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0
     */
    public static final ECDomainParameters domainParams = new ECDomainParameters(curve, generatorPoint, order, cofactor);

}
