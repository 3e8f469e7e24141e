package com.milavan.wireless.anim.dx.data

/**
 * 旋转动画：绕中心的 from / to，绕 x、y 轴的角度范围
 */
class CNDXRotateAnimationData : CNDXScaleAnimationData()
