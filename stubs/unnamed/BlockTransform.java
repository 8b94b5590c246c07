// Stand-in for the bundled SDK's block transform type, which the six bitsliced transforms implement.
package unnamed;

interface BlockTransform {
    void processBlock(byte[] input, byte[] output);
}
